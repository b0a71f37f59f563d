package app.make;

import android.database.Cursor;

import com.action.qrcode.make.MakeContactLayout;

import d.o.b.c_2;
import i.p.b.l_2;

/**
 * Loader completion listener. It passes the loaded cursor unchanged to the wrapped block, which
 * must handle a null cursor itself.
 */
public final class CursorLoadCallback implements c_2.b {
    public final l_2 $block;

    public CursorLoadCallback(l_2 block) {
        this.$block = block;
    }

    @Override // d.o.b.c_2.b
    public final void a(c_2 loader, Object data) {
        l_2 block = this.$block;
        Cursor cursor = (Cursor) data;
        int zeroValue = MakeContactLayout.ZERO_VALUE;
        block.invoke(cursor);
    }
}
