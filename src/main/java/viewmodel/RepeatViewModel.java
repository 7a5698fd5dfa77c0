package viewmodel;

/**
 * The view model RepeatSettingFragment declares a field of; nothing reads or writes it.
 */
public class RepeatViewModel extends androidx.lifecycle.ViewModel {
}
