/*
 * Takes a loaded Typeface, optionally rebuilds it through Y_2.a from fontWeight and bit 2 of
 * styleFlags, and hands the result to a holder and to a weakly held TextView. It acts only while
 * the holder's m_3 flag is set, and it stores the typeface on the holder before touching the view.
 * i(int) ignores its argument.
 */
package app.todo.listeners;

import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.todo.listeners.U;
import app.todo.listeners.Y_2;
import app.todo.listeners.Z_2;

public final class TypefaceCallback extends H.b_2 {
    public final Z_2 holder;
    public final int fontWeight;
    public final int styleFlags;
    /**
     * Weak, so a pending font load does not keep the TextView alive, and it may be cleared by the
     * time the font arrives.
     */
    public final WeakReference viewRef;

    public TypefaceCallback(Z_2 holder, int fontWeight, int styleFlags, WeakReference viewRef) {
        this.holder = holder;
        this.fontWeight = fontWeight;
        this.styleFlags = styleFlags;
        this.viewRef = viewRef;
    }

    @Override
    public void i(int reason) {
    }

    @Override
    public void j(Typeface typeface) {
        // A weight of -1 keeps the typeface as loaded. Otherwise, for example, weight 700 with
        // styleFlags 3 has bit 2 set, so 700 and true are passed on.
        Typeface build = this.fontWeight != -1 ? Y_2.a(typeface, this.fontWeight, (this.styleFlags & 2) != 0) : typeface;
        Z_2 holder = this.holder;
        // Only apply when the helper is still waiting for this font.
        if (holder.m_3) {
            holder.l = build;
            TextView view = (TextView) this.viewRef.get();
            // The holder keeps the new typeface even when the view has already been collected.
            if (view == null) {
                return;
            }
            // An attached view gets the change posted to its message queue through U, while a
            // detached one is updated at once.
            if (view.isAttachedToWindow()) {
                int style = holder.j;
                view.post(new U(holder, view, build, style));
            } else {
                view.setTypeface(build, holder.j);
            }
        }
    }
}
