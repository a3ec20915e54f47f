// Stand-in for Storo (st.lowlevel.storo, not served): receives the result of an asynchronous call.
package st.lowlevel.storo;

public interface Callback<T> {

    /**
     * Called on the main thread with the call's result.
     */
    void onResult(T result);
}
