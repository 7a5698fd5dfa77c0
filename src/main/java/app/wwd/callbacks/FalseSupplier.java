package app.wwd.callbacks;

/**
 * Lambda that always returns Boolean.FALSE.
 */
public final class FalseSupplier extends s8.j_2 implements r8.a_2 {
    /**
     * Shared instance; the arity passed to the parent is 0 because invoke takes no arguments.
     */
    public static final FalseSupplier instance = new FalseSupplier(0);

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }

    public FalseSupplier(int arity) {
        super(arity);
    }
}
