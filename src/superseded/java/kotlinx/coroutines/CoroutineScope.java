package kotlinx.coroutines;

public interface CoroutineScope {
    /**
     * RunInterruptibleLambda passes the context returned here to o4.i_2.F0.
     */
    a9.h_2 k();
}
