/*
 * Recompose callback that replays one BottomArgsFragment.IconItem call with the arguments captured
 * at first composition, so Compose can redraw that item alone.
 */
package productdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.appmysite.baselibrary.model.AMSIconModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconItemContentLambda implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedFlags;
    public final int extraFlags;
    public final AMSIconModel icon;
    public final int labelId;
    public final boolean selected;
    public final BottomArgsFragment owner;

    public IconItemContentLambda(BottomArgsFragment owner, int labelId, AMSIconModel icon, String text, boolean enabled, boolean selected, Function0 onClick, int changed, int force) {
        this.owner = owner;
        this.labelId = labelId;
        this.icon = icon;
        this.text = text;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        // On replay, changedFlags is OR-ed with 1 to force recomposition. extraFlags is passed
        // through untouched as IconItem's last argument.
        this.changedFlags = changed;
        this.extraFlags = force;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument order must stay in step with IconItem's parameter list. The composer is the
        // only value taken fresh from the call.
        this.owner.IconItem(this.labelId, this.icon, this.text, this.enabled, this.selected, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
