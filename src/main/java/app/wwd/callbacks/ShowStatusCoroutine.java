package app.wwd.callbacks;

import com.belbevia.wwd.MainActivity;

/**
 * Coroutine that opens MainActivity's add-todo dialog with the held text.
 */
public final class ShowStatusCoroutine extends k8.h_2 implements r8.p_2 {
    public final MainActivity activity;
    public final s8.s_2 textRef;

    public ShowStatusCoroutine(MainActivity activity, s8.s_2 textRef, i8.f_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.textRef = textRef;
    }

    @Override
    public final i8.f_2 create(Object value, i8.f_2 continuation) {
        // A new copy keeps the same activity and text holder, so text set on the holder later is
        // still read when the copy runs.
        return new ShowStatusCoroutine(this.activity, this.textRef, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ShowStatusCoroutine) create((C8.z_2) value, (i8.f_2) continuation)).invokeSuspend(e8.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        j8.a_2 singletons = j8.a_2.COROUTINE_SUSPENDED;
        // Rethrows a failed result before the dialog is shown.
        V2.i_2.I(result);
        String param = (String) this.textRef.r;
        // The text is read from the holder only now, not when the coroutine is created; 13 marks
        // the defaulted arguments.
        MainActivity.showAddTodoDialog(this.activity, null, param, null, null, 13);
        return e8.n_2.a;
    }
}
