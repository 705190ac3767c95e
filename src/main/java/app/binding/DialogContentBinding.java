/*
 * Binds a dialog body: a ConstraintLayout root with content, negative, positive and title text
 * views. bind looks them up in that order, keeps all four, and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogContentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView content;
    public final TextView negative;
    public final TextView positive;
    public final TextView title;

    /**
     * The content and title IDs come from the imported com.appsflyer.R, while negative and
     * positive use net.lorrefen.sxyd.app.R. Changing the import changes which IDs content and
     * title are looked up by.
     */
    @NonNull
    public static DialogContentBinding bind(@NonNull View view) {
        // The short R here is the imported net.lorrefen.sxyd.app.R, and the next two lookups spell
        // out that same class in full, so all four IDs come from one R class.
        int i = R.id.content;
        TextView content = (TextView) ViewBindings.findChildViewById(view, R.id.content);
        if (content != null) {
            i = net.lorrefen.sxyd.app.R.id.negative;
            // This lookup and the later ones pass i itself, so the ID searched for and the ID
            // reported on failure are always the same value.
            TextView negative = (TextView) ViewBindings.findChildViewById(view, i);
            if (negative != null) {
                i = net.lorrefen.sxyd.app.R.id.positive;
                TextView positive = (TextView) ViewBindings.findChildViewById(view, i);
                if (positive != null) {
                    i = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                    if (title != null) {
                        // The root is cast only once all four children exist.
                        return new DialogContentBinding((ConstraintLayout) view, content, negative, positive, title);
                    }
                }
            }
        }
        // Expands the failing ID in i into its resource name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Stores the references as given, with no checks.
     */
    public DialogContentBinding(ConstraintLayout rootView, TextView content, TextView negative, TextView positive, TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.negative = negative;
        this.positive = positive;
        this.title = title;
    }
}
