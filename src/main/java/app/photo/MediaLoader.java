/*
 * Suspend lambda that lists every image in the external MediaStore collection as MediaItem content
 * URIs, newest first by date_added. It has no suspension point, so invokeSuspend runs the whole
 * query on whatever thread resumes it and returns the list directly. The cursor is closed whether
 * the loop finishes or throws.
 */
package app.photo;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.io.CloseableKt;

import java.util.ArrayList;
import java.util.List;

public final class MediaLoader extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final ContentResolver resolver;

    public MediaLoader(ContentResolver contentResolver,
                       Continuation cont) {
        // Arity 2 matches invoke's scope and continuation pair.
        super(2, cont);
        this.resolver = contentResolver;
    }

    @Override
    public final Continuation create(Object obj,
                                     Continuation continuation) {
        // Each start gets a fresh instance sharing the same resolver.
        return new MediaLoader(this.resolver, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return (
                (MediaLoader) create(
                        (CoroutineScope) obj,
                        (Continuation) obj2
                )
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        String[] projection = {"_id"};
        Uri collection = MediaStore.Images.Media.getContentUri("external");
        List list = new ArrayList();
        // Null selection and arguments match every row; only _id is fetched.
        Cursor cursor = this.resolver.query(
                collection, projection,
                null, null,
                "date_added DESC"
        );
        // A null cursor yields an empty list rather than an error.
        if (cursor != null) {
            try {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
                while (cursor.moveToNext()) {
                    // For example, row ID 42 gives the collection URI with /42 appended.
                    Uri withAppendedId = ContentUris.withAppendedId(
                            collection, cursor.getLong(columnIndexOrThrow)
                    );
                    Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(...)");
                    list.add(new MediaItem(withAppendedId));
                }
            } catch (Throwable failure) {
                try {
                    throw failure;
                } catch (Throwable rethrown) {
                    // closeFinally closes the cursor and attaches any close error to the original
                    // failure as suppressed; the original is then rethrown.
                    CloseableKt.closeFinally(cursor, failure);
                    throw rethrown;
                }
            }
            CloseableKt.closeFinally(cursor, null);
        }
        return list;
    }
}
