// Stand-in for the Kakao SDK's friends-answer callback of the tab picker (the SDK is not served
// here): it hands the answer, with the picker's params, on to the picker's block.
package kakao.a;

import android.content.Context;
import android.os.ResultReceiver;

import com.kakao.sdk.friend.internal.InternalTabParams;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class b implements Function2<Map<String, Object>, Throwable, Unit> {
    private final Function3<InternalTabParams, Map<String, Object>, Throwable, Unit> block;
    private final InternalTabParams tabParams;

    public b(Function3 block, InternalTabParams tabParams, Context context, boolean showDialog, boolean intentAvailable, ResultReceiver receiver) {
        this.block = block;
        this.tabParams = tabParams;
    }

    @Override
    public Unit invoke(Map<String, Object> friends, Throwable error) {
        return block.invoke(tabParams, friends, error);
    }
}
