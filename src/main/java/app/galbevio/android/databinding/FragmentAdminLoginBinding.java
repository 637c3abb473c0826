/*
 * View binding of fragment_admin_login: the admin's email and password fields, the login button
 * and the error line.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * Unlike the other view bindings here, inflate finds each view itself and passes it to the
 * constructor.
 */
public final class FragmentAdminLoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The email and password fields, which the login form reads.
     */
    public final EditText etEmail;
    public final EditText etPassword;
    public final Button btnLogin;
    /**
     * The line where a login error message is shown.
     */
    public final TextView tvError;

    private FragmentAdminLoginBinding(LinearLayout rootView, EditText etEmail, EditText etPassword,
                                      Button btnLogin, TextView tvError) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.btnLogin = btnLogin;
        this.tvError = tvError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, because the root is added to it
     * directly.
     */
    public static FragmentAdminLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so the parent is only used for layout parameters;
        // adding the view is left to the check below.
        View root = inflater.inflate(R.layout.fragment_admin_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root to be a LinearLayout. findViewById returns null for any
        // id the layout lacks, and that null is stored in the field.
        return new FragmentAdminLoginBinding((LinearLayout) root, root.findViewById(R.id.et_email),
                root.findViewById(R.id.et_password), root.findViewById(R.id.btn_login),
                root.findViewById(R.id.tv_error));
    }
}
