/*
 * Binds a permission card whose root CardView is slot 0 of a seven-slot array. Six views found by
 * id fill slots 1 through 6 and are passed to the PassengerCardBinding base in that base's
 * parameter order rather than slot order. It declares no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a single dirty flag.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public class PermissionBinding extends PassengerCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The slots follow this table: the image is in 1, the text parent in 2, the two text views
        // in 3 and 4, and the two buttons in 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.permissionImageView, 1);
        sViewsWithIds.put(R.id.centerTextParent, 2);
        sViewsWithIds.put(R.id.permissionTextView, 3);
        sViewsWithIds.put(R.id.permissionMsgTextView, 4);
        sViewsWithIds.put(R.id.allowAccessButton, 5);
        sViewsWithIds.put(R.id.reviewLaterButton, 6);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final CardView mCardView;

    public PermissionBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                7,
                sIncludes,
                sViewsWithIds
        ));
    }

    private PermissionBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 0 locally observed fields means onFieldChange never reports a change. The base receives
        // slot 5 first, cast to CardView, then slots 2, 1, 4, 3 and 6; reordering these arguments
        // would give each base field the wrong view.
        super(
                bindingComponent,
                root,
                0,
                (CardView) bindings[5],
                (LinearLayout) bindings[2],
                (ImageView) bindings[1],
                (ABCustomTextView) bindings[4],
                (ABCustomTextView) bindings[3],
                (ABCustomTextView) bindings[6]
        );

        // The root is kept in this class and its tag cleared; setRootTag then records this binding
        // on the root view.
        mCardView = (CardView) bindings[0];
        mCardView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No value is stored, and every id reports success.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
