/*
 * Packages a context and a content string as a zero-argument Kotlin function; invoking it opens
 * SimpleBrowseActivity on that content with no callback and returns Unit.
 */
package app.qrcode.type;

import android.content.Context;

import com.action.qrcode.scan.SimpleBrowseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrowseContentLambda extends Lambda implements Function0 {
    public final Context context;
    public final String content;

    public BrowseContentLambda(Context context, String str) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.context = context;
        this.content = str;
    }

    @Override
    public Object invoke() {
        SimpleBrowseActivity.Companion.start(this.context, this.content, null);
        return Unit.INSTANCE;
    }
}
