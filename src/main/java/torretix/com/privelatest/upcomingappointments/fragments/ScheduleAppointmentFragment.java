/*
 * Shows the signed-in user's scheduled appointments in a list and lets the user cancel or
 * reschedule each one. The load reads customer_id, session_id and language_id from shared
 * preferences and passes them to a presenter. The results come back in onSuccess, which fills the
 * shared list and builds the adapter. Adapter clicks send a cancel request straight away or open a
 * reschedule dialog. The dialog has an English and an Arabic layout, and isArabic picks which
 * fields are read. A date must be picked before the time picker will open, and onTimeSet then
 * fills the time. A successful cancel, or a reschedule answered with "OK", clears the list and
 * loads it again.
 */
package torretix.com.privelatest.upcomingappointments.fragments;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.upcomingappointments.adapter.ScheduleAppointmentAdapter;
import torretix.com.privelatest.upcomingappointments.presenter.CancelAppointmentImpl;
import torretix.com.privelatest.upcomingappointments.presenter.CancelAppointmentPresenter;
import torretix.com.privelatest.userprofile.model.BookedAppointmentList;
import torretix.com.privelatest.userprofile.presenter.UpcomingAppointmentsPresenter;
import torretix.com.privelatest.userprofile.presenter.UpcomingAppointmentsPresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.StaticUtils;
import torretix.com.privelatest.utilities.Utility;

/**
 * One instance serves as the listener for the appointments presenter, the cancel presenter, the
 * list adapter and the time picker, so all of their results arrive in the methods below.
 */
public class ScheduleAppointmentFragment extends Fragment implements UpcomingAppointmentsPresenter.onUpcomingFinisher, CancelAppointmentPresenter.onCancelListener, ScheduleAppointmentAdapter.OnItemClickListener, TimePickerDialog.OnTimeSetListener {
    private RecyclerView rvScheduleAppointmentList;
    private TextView tvEmptyText,tvEmptyTextAr;
    private ScheduleAppointmentAdapter scheduleAppointmentAdapter;
    /**
     * This is the same list object handed to every adapter built in onSuccess. onSuccess only
     * appends to it, so each caller clears it before starting a new load.
     */
    List<BookedAppointmentList> list = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * A new presenter is made on every load. The submit handlers in the reschedule dialog also
     * call it, which works because initView always runs a load before any row can be clicked.
     */
    private UpcomingAppointmentsPresenterImpl upcomingAppointmentsPresenter;

    /**
     * These fields are reassigned every time the reschedule dialog opens, so the listeners and
     * checkValidation always act on the fields of the newest dialog.
     */
    EditText mEdtDateofappointment, mEdtBookingtime,mEdtDateofappointmentAr, mEdtBookingtimeAr;
    /**
     * Holds the int from the last cancel or reschedule click, as a string, for example pos 4
     * becomes "4". It is sent unchanged as the appointment id in both requests.
     */
    String appointmentID;

    Button btnSubmit,btnSubmitAr;
    TextView tvClose,tvCloseAr;
    private CancelAppointmentImpl cancelAppointmentPresenter;
    RelativeLayout lvArabic,lvEnglish;
    /**
     * Sets the starting date of the date picker while the date field is empty, and is moved to
     * each date the user picks.
     */
    private Calendar mCalender = Calendar.getInstance();
    private String date ;
    /**
     * selectedTime is the 24-hour "H:mm" value built in onTimeSet. labelTime is the 12-hour text
     * with AM or PM written into the time field.
     */
    String selectedTime,labelTime;
    /**
     * Only get is called on this calendar, so when the time field is empty the time picker starts
     * at the time this fragment was created.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * This is set from selected_lang each time the reschedule dialog opens, so every isArabic
     * branch in this class reads the fields of the visible layout.
     */
    boolean isArabic = false;

    public static ScheduleAppointmentFragment newInstance(String param1, String param2) {
        ScheduleAppointmentFragment fragment = new ScheduleAppointmentFragment();
        Bundle args = new Bundle();
        // The arguments bundle is left empty.
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_schedule_appointment, container, false);
        // The appointment request starts here, so a new request is issued each time the view is
        // created.
        initView(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    private void initView(View view) {
        rvScheduleAppointmentList = view.findViewById(R.id.rvScheduleAppointmentlist);
        tvEmptyText = view.findViewById(R.id.tvEmptyText);
        tvEmptyTextAr = view.findViewById(R.id.tvEmptyTextAr);
        // The list is cleared before the load because onSuccess appends, and a recreated view
        // would otherwise show every item twice.
        list.clear();
        callScheduleAppointmentList();
    }


    private void callScheduleAppointmentList() {
        upcomingAppointmentsPresenter = new UpcomingAppointmentsPresenterImpl(getActivity(), this);
        String userID = Utility.getSharedPrefStringData(getActivity(), "customer_id");
        String session_id = Utility.getSharedPrefStringData(getActivity(), "session_id");
        String languageID = Utility.getSharedPrefStringData(getActivity(), "language_id");
        String typeAppointment = "1";
        upcomingAppointmentsPresenter.getScheduleAppointments(userID, session_id, languageID,typeAppointment);
    }

    @Override
    public void onSuccess(List<BookedAppointmentList> bookedAppointmentList) {

        // The results are appended to the shared list, which the callers have already emptied.
        list.addAll(bookedAppointmentList);
        if (bookedAppointmentList !=null && bookedAppointmentList.size()>0) {
            // The adapter and layout manager are rebuilt for every non-empty result. They wrap the
            // same list object that onCancelAppointmentSuccess and onSuccessReschedule later
            // clear.
            scheduleAppointmentAdapter = new ScheduleAppointmentAdapter(getActivity(), list, this);
            mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvScheduleAppointmentList.setLayoutManager(mLayoutManager);
            rvScheduleAppointmentList.setAdapter(scheduleAppointmentAdapter);
            rvScheduleAppointmentList.setVisibility(View.VISIBLE);
            tvEmptyText.setVisibility(View.GONE);
        }else {
            // An empty result shows the empty text, hides the list and shows a toast.
            tvEmptyText.setVisibility(View.VISIBLE);
            rvScheduleAppointmentList.setVisibility(View.GONE);
            Toast.makeText(getContext(), "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessReschedule(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        // Only the exact message "OK" counts as success. Any other message is shown, and then the
        // generic retry text is shown too.
        if(message.equals("OK")) {
            // The size is read before clear so that every old row is reported as removed. For
            // example, 3 items gives notifyItemRangeRemoved(0, 3), after which the list is loaded
            // again.
            int size = list.size();
            list.clear();
            // The adapter exists here because the reschedule dialog can only be opened by a click
            // coming from it.
            scheduleAppointmentAdapter.notifyItemRangeRemoved(0, size);
            callScheduleAppointmentList();
        }
        else{
            Toast.makeText(getContext(), getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onErrorReschedule(String msg) {
        // Every error message is shown here.
        if(msg != null) {
            // A null message is skipped so that makeText is never given a null message.
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(int pos) {
        appointmentID = Integer.toString(pos);
            Log.e("appointmentID", appointmentID.toString());
            // The cancel request is sent as soon as the row is clicked, with no confirmation step.
            callCancelAppointment();
    }

    @Override
    public void onRescheduleClick(int pos) {
        appointmentID = Integer.toString(pos);
        Log.e("appointmentID", appointmentID.toString());
        dialogRescheduleAppointment();

    }

    private void dialogRescheduleAppointment() {
        // A new dialog and a new layout are created on each click, and the dialog fields are
        // pointed at the new views.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View view = inflater.inflate(R.layout.reschedule_dilog, null);
        // The Arabic labels are read from the "ar" object and then "APP_BOOK_AN_APPOINTMENT" in
        // this static JSON. If a key is missing, or the object is null, the exception is caught,
        // and every label after the failing one keeps its default from the layout.
        final JSONObject language_labels = BaseApplication.language_labels;
        mEdtDateofappointment = view.findViewById(R.id.edtDate);
        mEdtBookingtime = view.findViewById(R.id.edtBookingtime);
        btnSubmit = view.findViewById(R.id.txtOk);
        tvClose = view.findViewById(R.id.tvClose);

        mEdtDateofappointmentAr = view.findViewById(R.id.edtDateAr);
        mEdtBookingtimeAr = view.findViewById(R.id.edtBookingtimeAr);
        btnSubmitAr = view.findViewById(R.id.ArtxtOk);
        tvCloseAr = view.findViewById(R.id.tvCloseAr);
        TextView tvHeaderAr = view.findViewById(R.id.ArtvService);

        lvArabic = view.findViewById(R.id.arabicLayout);
        lvEnglish = view.findViewById(R.id.englishLayout);

        // The check ignores case, so "ar" and "AR" both pick the Arabic layout.
        if(Utility.getSharedPrefStringData(view.getContext(),"selected_lang").equalsIgnoreCase("ar")){
            try {

                tvHeaderAr.setText(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_reschedule_header"));
                mEdtDateofappointmentAr.setHint(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_reschedule_date"));
                mEdtBookingtimeAr.setHint(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_reschedule_time"));
                btnSubmitAr.setText(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_submit_btn"));

            }catch (Exception e){

                e.printStackTrace();
            }
            // isArabic is set after the try block, so it stays correct even when loading the
            // labels failed.
            isArabic = true;
            lvEnglish.setVisibility(View.GONE);
            lvArabic.setVisibility(View.VISIBLE);
        }else{

            isArabic = false;
            lvEnglish.setVisibility(View.VISIBLE);
            lvArabic.setVisibility(View.GONE);
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        tvCloseAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // checkValidation may run twice, once for the test and once for the message, and an empty
        // result means the input passed. The date is sent as the picker wrote it, "year-month-day"
        // with no zero padding. In Arabic the time is the field's 12-hour label, such as "2:05PM",
        // and in English it is selectedTime, such as "14:05".
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkValidation()==null || checkValidation().equalsIgnoreCase("")){

                    if (PopUtils.checkInternetConnection(getActivity())) {
                        upcomingAppointmentsPresenter.rescheduleAppointment(Utility.getSharedPrefStringData(getActivity(), "customer_id"),
                                Utility.getSharedPrefStringData(getActivity(), "session_id"),
                                isArabic ? mEdtDateofappointmentAr.getText().toString() :mEdtDateofappointment.getText().toString(),
                                isArabic ? mEdtBookingtimeAr.getText().toString() :selectedTime,
                                Utility.getSharedPrefStringData(getActivity(), "language_id"), appointmentID);

                        // The dialog closes only after the request has been sent. Without a
                        // connection it stays open and an alert is shown.
                        alertDialog.dismiss();
                    } else {
                        PopUtils.alertDialog(getActivity(), getResources().getString(R.string.check_internet_connection), null);
                    }

                }else {
                    PopUtils.alertDialog(getActivity(), checkValidation(), null);
                }
            }
        });

        // This does the same as the English submit. Because both read isArabic, either button
        // sends the values of the layout currently visible.
        btnSubmitAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkValidation()==null || checkValidation().equalsIgnoreCase("")){

                    if (PopUtils.checkInternetConnection(getActivity())) {
                        upcomingAppointmentsPresenter.rescheduleAppointment(Utility.getSharedPrefStringData(getActivity(), "customer_id"),
                                Utility.getSharedPrefStringData(getActivity(), "session_id"),
                                isArabic ? mEdtDateofappointmentAr.getText().toString() :mEdtDateofappointment.getText().toString(),
                                isArabic ? mEdtBookingtimeAr.getText().toString() :selectedTime,
                                Utility.getSharedPrefStringData(getActivity(), "language_id"), appointmentID);

                        alertDialog.dismiss();
                    } else {
                        PopUtils.alertDialog(getActivity(), getResources().getString(R.string.check_internet_connection), null);
                    }

                }else {
                    PopUtils.alertDialog(getActivity(), checkValidation(), null);
                }
            }
        });
        mEdtDateofappointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // The time picker opens only once the visible date field has text, since
        // showTimePickerDialog compares that date with tomorrow's.
        mEdtBookingtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utility.isValueNullOrEmpty((isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).getText().toString().trim())) {
                    showTimePickerDialog();
                } else {
                    PopUtils.alertDialog(getContext(), "Select Date Of Appointment First", null);
                }

            }
        });

        mEdtDateofappointmentAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        mEdtBookingtimeAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utility.isValueNullOrEmpty((isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).getText().toString().trim())) {
                    showTimePickerDialog();
                } else {
                    PopUtils.alertDialog(getContext(), "Select Date Of Appointment First", null);
                }

            }
        });

        alertDialog.setView(view);
        // With cancelable set to false, back presses and touches outside do not close the dialog.
        // Only the close views or a submit that is sent will close it.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * Checks the date first, then the time, on the visible layout, and moves focus to the first
     * empty field. The submit handlers send the request only when the returned string is empty,
     * and show any other string in an alert.
     */
    private String checkValidation() {
        String msg = "";
        if (StaticUtils.isValueNullOrEmpty((isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).getText().toString().trim())) {
            msg = "" ;
            msg =isArabic? msg :"select Date";
            (isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty((isArabic ? mEdtBookingtimeAr :mEdtBookingtime).getText().toString().trim())) {
            msg = "";
            msg =isArabic? msg :"select Time";
            (isArabic ? mEdtBookingtimeAr :mEdtBookingtime).requestFocus();
        }

       return msg;
    }

    private void callCancelAppointment() {
        // A new cancel presenter is made for each request, with this fragment as its listener.
        cancelAppointmentPresenter = new CancelAppointmentImpl(getActivity(), this);

        String userID = Utility.getSharedPrefStringData(getActivity(), "customer_id");
        String session_id = Utility.getSharedPrefStringData(getActivity(), "session_id");
        String languageID = Utility.getSharedPrefStringData(getActivity(), "language_id");

        cancelAppointmentPresenter.cancelAppointment(userID, session_id, languageID,appointmentID);

    }

    @Override
    public void onCancelAppointmentSuccess(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        scheduleAppointmentAdapter.notifyDataSetChanged();
        // The list is emptied and loaded again, and onSuccess then rebuilds the adapter with the
        // new data.
        list.clear();
        callScheduleAppointmentList();

    }

    @Override
    public void onCancelAppointmentError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hoursOfDay, int minute, int second) {
        Utility.showLog("hoursOfDay", hoursOfDay + "");
        Utility.showLog("minute", minute + "");
        Utility.showLog("second", second + "");

        // A one-digit minute gets a leading zero, so 5 becomes "05" while 30 stays "30".
        String minuteString = (String.valueOf(minute).length() == 1) ? "0" + minute : minute + "";
        selectedTime = hoursOfDay + ":" + minuteString;
        String aMpM = "AM";
        int currentHour;

        // Hours above 12 become PM, so 14 becomes 2 PM.
        if (hoursOfDay > 12) {
            currentHour = hoursOfDay - 12;
            aMpM = "PM";
        } else if (hoursOfDay == 0) {
            currentHour = hoursOfDay + 12;
        } else if (hoursOfDay == 12) {
            currentHour = hoursOfDay;
            aMpM = "PM";
        } else {
            currentHour = hoursOfDay;
        }

        // No space is put before AM or PM. showTimePickerDialog relies on this when it cuts the
        // last two characters off.
        labelTime = currentHour + ":" + minuteString + aMpM;
        (isArabic ? mEdtBookingtimeAr :mEdtBookingtime).setText(labelTime);
    }

    /**
     * Starts the picker at the date already in the visible field, or at mCalender when the field
     * is empty.
     */
    private void showDatePicker() {
        int curYear;
        int curMonth;
        int curDate;
        if (Utility.isValueNullOrEmpty((isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).getText().toString().trim())) {
            curDate = mCalender.get(Calendar.DAY_OF_MONTH);
            curMonth = mCalender.get(Calendar.MONTH);
            curYear = mCalender.get(Calendar.YEAR);
        } else {
            // Reads the "year-month-day" text written by the date listener. The month is lowered
            // by one because Calendar months start at 0, so a month part of "3" gives picker month
            // 2.
            String[] dateTime = (isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).getText().toString().trim().split("-");
            curDate = Integer.parseInt(dateTime[2]);
            curMonth = Integer.parseInt(dateTime[1]) - 1;
            curYear = Integer.parseInt(dateTime[0]);
        }
        // USER_TYPE "1", "2" and "3" each get their own dialog theme. Any other value opens no
        // date picker at all.
        if (Utility.getSharedPrefStringData(getActivity(), "USER_TYPE").equals("1")) {//Nissan
            DatePickerDialog datePickerDialog;
            // The listener writes the date without zero padding and clears the time field, so an
            // old time is never kept with a new date.
            datePickerDialog = new DatePickerDialog(getActivity(), R.style.NissanCalenderTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    (isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    (isArabic ? mEdtBookingtimeAr :mEdtBookingtime).setText("");
                    date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    // Moving mCalender makes the next opening with an empty field start at the
                    // date last picked.
                    mCalender.set(Calendar.YEAR, year);
                    mCalender.set(Calendar.MONTH, month);
                    mCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                }
            }, curYear, curMonth, curDate);

            // 1000 * 60 * 60 * 24 is 86,400,000 ms, which fits in an int, so the earliest day that
            // can be picked is tomorrow.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
            datePickerDialog.show();

        } else if (Utility.getSharedPrefStringData(getActivity(), "USER_TYPE").equals("2")) {//Renault

            DatePickerDialog datePickerDialog;
            datePickerDialog = new DatePickerDialog(getActivity(), R.style.RenaultCalenderTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    (isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    (isArabic ? mEdtBookingtimeAr :mEdtBookingtime).setText("");
                    date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    mCalender.set(Calendar.YEAR, year);
                    mCalender.set(Calendar.MONTH, month);
                    mCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                }
            }, curYear, curMonth, curDate);

            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
            datePickerDialog.show();

        } else if (Utility.getSharedPrefStringData(getActivity(), "USER_TYPE").equals("3")) {//Infiniti
            DatePickerDialog datePickerDialog;
            datePickerDialog = new DatePickerDialog(getActivity(), R.style.InfinitiCalenderTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    (isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    (isArabic ? mEdtBookingtimeAr :mEdtBookingtime).setText("");
                    date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    mCalender.set(Calendar.YEAR, year);
                    mCalender.set(Calendar.MONTH, month);
                    mCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                }
            }, curYear, curMonth, curDate);
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
            datePickerDialog.show();
        }
    }

    /**
     * When the time field already holds a label, the picker starts at that time. Otherwise it
     * starts at mCalendar's time.
     */
    private void showTimePickerDialog() {
        int hour;
        int minute;
        int second;
        if (Utility.isValueNullOrEmpty((isArabic ? mEdtBookingtimeAr :mEdtBookingtime).getText().toString().trim())) {
            hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            minute = mCalendar.get(Calendar.MINUTE);
            second = mCalendar.get(Calendar.SECOND);
            mCalendar.get(Calendar.AM_PM);
        } else {
            String[] dateTime = (isArabic ? mEdtBookingtimeAr :mEdtBookingtime).getText().toString().trim().split(":");
            // Taking the hour modulo 12 and adding 12 for PM turns the label back into a 24-hour
            // hour. "12:30AM" gives 0 and "12:30PM" gives 12.
            hour = Integer.parseInt(dateTime[0]) % 12 + (dateTime[1].endsWith("PM") ? 12 : 0);
            // The field holds the label written by onTimeSet, so the last two characters (AM or
            // PM) are cut off before parsing. For example, "2:05PM" gives hour 14 and minute 5.
            minute = Integer.parseInt(dateTime[1].substring(0, dateTime[1].length() - 2));
            // The seconds always come from mCalendar, because the label has no seconds part.
            second = mCalendar.get(Calendar.SECOND);
        }
        // This is tomorrow's date, built below in the same unpadded "year-month-day" form as the
        // date listener writes, so a plain string comparison can match it.
        GregorianCalendar now = new GregorianCalendar();
        now.add(Calendar.DATE, 1);

        // The last argument, false, asks for the 12-hour layout. The picked time comes back
        // through onTimeSet.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,hour, minute, false);

        // Limit the earliest time when tomorrow's date is selected
        if (mEdtDateofappointment.getText().toString().equalsIgnoreCase(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH))) {
            // The minimum is the picker's starting time worked out above, so earlier times cannot
            // be picked.
            tpd.setMinTime(hour, minute, second);
        }

        // Each of the three USER_TYPE values gets its own accent color. Any other value keeps the
        // library's default.
        if (Utility.getSharedPrefStringData(getActivity(), "USER_TYPE").equals("1")) {//Nissan
            tpd.setAccentColor(Color.parseColor("#D81E43"));
        } else if (Utility.getSharedPrefStringData(getActivity(), "USER_TYPE").equals("2")) {//Renault
            tpd.setAccentColor(Color.parseColor("#EBA801"));
        } else if (Utility.getSharedPrefStringData(getActivity(), "USER_TYPE").equals("3")) {//Infiniti
            tpd.setAccentColor(Color.parseColor("#5E5E5E"));
        }

        tpd.setTitle("Please select time");

        // The same minimum time is also applied when Utility.getDateDiff returns true for the
        // visible date text.
        if (Utility.getDateDiff((isArabic ? mEdtDateofappointmentAr :mEdtDateofappointment).getText().toString().trim())) {
            tpd.setMinTime(hour, minute, second);
        }
        // The dialog is shown with the activity's getFragmentManager under the tag
        // "TimePickerDialog".
        tpd.show(getActivity().getFragmentManager(), "TimePickerDialog");
    }


}
