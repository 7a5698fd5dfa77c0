/*
 * Called with a picked File: it pops the current entry from the parent fragment manager's back
 * stack, then passes the file to the owner's onComplete if one is set. Both mode values lead to
 * the same steps.
 */
package app.comments;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilePickedCallback extends Lambda implements Function1 {
    public final int mode;

    public final CreateRecapFragment owner;

    public FilePickedCallback(CreateRecapFragment createRecapFragment, int i) {
        super(1);
        this.mode = i;
        this.owner = createRecapFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Only casts the argument; a non-File object throws ClassCastException here.
        switch (this.mode) {
            case 0:
                onFilePicked((File) obj);
                return unit;
            default:
                onFilePicked((File) obj);
                return unit;
        }
    }

    public final void onFilePicked(File file) {
        switch (this.mode) {
            case 0:
                // popBackStack is asynchronous, so onComplete runs after the pop is requested but
                // possibly before it happens.
                this.owner.getParentFragmentManager().popBackStack();
                Function1 function1 = this.owner.onComplete;
                if (function1 != null) {
                    function1.invoke(file);
                    return;
                }
                return;
            default:
                this.owner.getParentFragmentManager().popBackStack();
                Function1 function12 = this.owner.onComplete;
                if (function12 != null) {
                    function12.invoke(file);
                    return;
                }
                return;
        }
    }
}
