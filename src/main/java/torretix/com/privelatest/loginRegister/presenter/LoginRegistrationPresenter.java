/*
 * Declares the login and registration presenter: five request methods, and the listener interfaces
 * through which results come back. Each listener splits its outcome into success and error
 * callbacks. Login and registration each have two error forms: a plain message or a parsed error
 * model. The interface does not say which listener goes with which request, so that pairing is
 * left to the implementation.
 */
package torretix.com.privelatest.loginRegister.presenter;

import java.io.File;
import java.util.List;

import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.loginRegister.model.LoginSuccess;
import torretix.com.privelatest.loginRegister.model.ModelListSubNew;
import torretix.com.privelatest.loginRegister.model.OTPSuccess;
import torretix.com.privelatest.loginRegister.model.RegistrationError;
import torretix.com.privelatest.loginRegister.model.RegistrationSuccess;

public interface LoginRegistrationPresenter {

    void login(String mobileNo);

    void verifyOtp(String mobileNo, String otp);

    /**
     * All arguments after file are Strings of one type, so the compiler cannot catch a swapped
     * pair, and callers must keep this exact order.
     */
    void registerUser(File file,String username, String first_name, String last_name, String email, String mobile, String pass1, String c_pass, String car_registration_number, String reg_chasis_number, String category_number, String address, String city);

    void getCarModels(String brand, String model, String category, String year, String sub_model);
    void getNewCarModels( String category, String carBrandId, String modelName);

    //region | LoginFinishers
    interface onLoginFinisher {

        void onLoginSuccess(LoginSuccess loginSuccess);

        void onError(String errorMessage);

        /**
         * Fully qualified because the simple name Error would resolve to java.lang.Error.
         */
        void onLoginError(torretix.com.privelatest.loginRegister.model.Error loginError);
    }
    //endregion

    //region | onOtpFinishListener
    interface onOtpFinishListener {


        void onOtpSuccess(OTPSuccess otpSuccess);

        void onOtpError(String errorMessage);
    }
    //endregion

    //region | RegistrationFinisher
    interface onRegistrationFinisher {

        void onRegistrationSuccess(RegistrationSuccess registratioonSuccess);

        void onRegistrationError(String errorMessage);

        /**
         * Overloads the String form, so a call with a bare null is ambiguous and will not compile
         * without a cast.
         */
        void onRegistrationError(RegistrationError registrationError);
    }
    //endregion

    //region | CarModelFinisher
    interface onCarModelFinisher {

        void onCarModelSuccess(List<ModelList> carModelsList);

        /**
         * Takes no argument, so the cause of a failure is not passed back to the listener.
         */
        void onCarModelError();
    }
    //endregion


    //region | CarModelsNewListener
    interface onCarModelsNewListener {

        void onSuccesscarModels(List<ModelListSubNew> carModels);

        void onErrorcarModels(String errorMessage);
    }
    //endregion
}
