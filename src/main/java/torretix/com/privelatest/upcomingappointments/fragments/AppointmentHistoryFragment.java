/*
 * Shows the signed-in customer's booked appointments as a vertical list, or an empty-state message
 * when there are none. Once the view exists, initView binds the list and two empty-text views and
 * then asks UpcomingAppointmentsPresenterImpl for appointments, using the customer, session and
 * language ids read from shared preferences. The presenter reports back through onSuccess or
 * onError on this fragment. The views must be bound before the request starts, because onSuccess
 * writes to them.
 */
package torretix.com.privelatest.upcomingappointments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import torretix.com.privelatest.R;
import torretix.com.privelatest.upcomingappointments.adapter.AppointmentHistoryAdapter;
import torretix.com.privelatest.userprofile.model.BookedAppointmentList;
import torretix.com.privelatest.userprofile.presenter.UpcomingAppointmentsPresenter;
import torretix.com.privelatest.userprofile.presenter.UpcomingAppointmentsPresenterImpl;
import torretix.com.privelatest.utilities.Utility;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AppointmentHistoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AppointmentHistoryFragment extends Fragment implements UpcomingAppointmentsPresenter.onUpcomingFinisher {

    private RecyclerView rvAppointmentHistoryList, ArrvAppointmentHstoryList;
    UpcomingAppointmentsPresenterImpl upcomingAppointmentsPresenter;
    private LinearLayoutManager mLayoutManager;
    AppointmentHistoryAdapter appointmentHistoryAdapter;
    private TextView tvEmptyText, tvEmptyTextAr;

    public AppointmentHistoryFragment() {
        // Required empty public constructor
    }

    public static AppointmentHistoryFragment newInstance(String param1, String param2) {
        AppointmentHistoryFragment fragment = new AppointmentHistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appointment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here rather than in onCreateView because findViewById needs the inflated
        // layout that onCreateView returned.
        initView(view);
    }

    private void initView(View view) {
        rvAppointmentHistoryList = view.findViewById(R.id.rvAppointmentHistorylist);
        tvEmptyText = view.findViewById(R.id.tvEmptyText);
        tvEmptyTextAr = view.findViewById(R.id.tvEmptyTextAr);
        // The request starts only after all three views are bound, so a quick callback never finds
        // them unset.
        callAppointmentHistoryList();
    }

    private void callAppointmentHistoryList() {
        // Each call builds a new presenter and passes this fragment as the receiver of its
        // callbacks.
        upcomingAppointmentsPresenter = new UpcomingAppointmentsPresenterImpl(getActivity(), this);
        upcomingAppointmentsPresenter.getUpcomingAppointments(Utility.getSharedPrefStringData(getActivity(), "customer_id"),
                Utility.getSharedPrefStringData(getActivity(), "session_id"),
                Utility.getSharedPrefStringData(getActivity(), "language_id"));
    }

    @Override
    public void onSuccess(List<BookedAppointmentList> bookedAppointmentLists) {
        // A null list and an empty list both take the empty-state branch.
        if (bookedAppointmentLists != null && bookedAppointmentLists.size() > 0) {
            appointmentHistoryAdapter = new AppointmentHistoryAdapter(getActivity(), bookedAppointmentLists);
            mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvAppointmentHistoryList.setLayoutManager(mLayoutManager);
            rvAppointmentHistoryList.setAdapter(appointmentHistoryAdapter);
            // The "selected_lang" preference picks which empty-text view is toggled; "AR" also
            // matches because the comparison ignores case. Only the view for the current language
            // changes, and the other keeps whatever visibility the layout gave it.
            if (Utility.getSharedPrefStringData(getActivity(), "selected_lang").equalsIgnoreCase("ar")) {
                rvAppointmentHistoryList.setVisibility(View.VISIBLE);
                tvEmptyTextAr.setVisibility(View.GONE);
            } else {
                rvAppointmentHistoryList.setVisibility(View.VISIBLE);
                tvEmptyText.setVisibility(View.GONE);
            }
        } else {
            // The same language check as above decides which empty-text view is shown.
            if (Utility.getSharedPrefStringData(getActivity(), "selected_lang").equalsIgnoreCase("ar")) {
                tvEmptyTextAr.setVisibility(View.VISIBLE);
                rvAppointmentHistoryList.setVisibility(View.GONE);
            } else {
                tvEmptyText.setVisibility(View.VISIBLE);
                rvAppointmentHistoryList.setVisibility(View.GONE);
                // The "No Data Found" toast appears only in the non-Arabic branch.
                Toast.makeText(getContext(), "No Data Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(String message) {
        // The callback can arrive after the fragment has detached, when getContext() returns null.
        // Returning early avoids building a Toast without a context.
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessReschedule(String successRescheduleMsg) {

    }

    @Override
    public void onErrorReschedule(String errorMessage) {

    }
}
