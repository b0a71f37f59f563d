/*
 * Adapts a Loader completion to a Kotlin function. It casts the loaded data to a Cursor and hands
 * it unchanged, possibly null, to the stored block.
 */
package app.make;

import android.database.Cursor;

import com.action.qrcode.make.MakeContactLayout;

import androidx.loader.content.Loader;
import kotlin.jvm.functions.Function1;

public final class CursorLoadCallback implements Loader.OnLoadCompleteListener {
    public final Function1 $block;

    public CursorLoadCallback(Function1 block) {
        this.$block = block;
    }

    @Override // Loader.OnLoadCompleteListener
    public final void onLoadComplete(Loader loader, Object data) {
        Function1 block = this.$block;
        Cursor cursor = (Cursor) data;
        int zeroValue = MakeContactLayout.ZERO_VALUE;
        // The block receives the cursor as is and is responsible for closing it.
        block.invoke(cursor);
    }
}
