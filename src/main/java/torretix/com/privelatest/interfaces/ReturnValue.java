package torretix.com.privelatest.interfaces;

/**
 * Result of a pick list (PopUtils.dialogselectModel): the picked text and its position.
 */
public interface ReturnValue {
    void returnValues(String value, int position);
}
