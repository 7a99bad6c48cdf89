package torretix.com.privelatest.loginRegister.model;

/**
 * Gson model of one entry of LoginSuccess.model_list (car/model_list). No caller reads a member of
 * an entry, so it holds none; Gson skips the entry's keys.
 */
public class CarModels {
}
