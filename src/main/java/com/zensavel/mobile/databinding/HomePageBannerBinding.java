/*
 * Binds a HomePageBanner to a row that shows either a Lottie animation or a static image.
 * setBanner stores the banner, marks a dirty bit and requests a rebind. executeBindings later
 * takes and clears the bits under the object lock and picks the visible view from isLottie. It
 * then passes each view its URL through static helpers on two view model classes. invalidateAll
 * forces the same pass without a new banner, and setVariable routes variable id 26 to setBanner.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.viewmodels.MenuViewModel;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

public class HomePageBannerBinding extends HomeBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps three layout ids to binding indexes 3 to 5; indexes 0 to 2 are the tagged views
        // that mapBindings fills and whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftMargin, 3);
        sViewsWithIds.put(R.id.rootLayout, 4);
        sViewsWithIds.put(R.id.rightMargin, 5);
    }

    @NonNull
    private final LinearLayout rootContainer;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2. Bit 0x1
     * marks a new banner and 0x2 a full rebind, and either one triggers the view updates.
     */
    private long dirtyFlags = -1L;

    public HomePageBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array from the root, which the private constructor then
        // unpacks by index.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HomePageBannerBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (LottieAnimationView) bindings[2],
                (View) bindings[3],
                (ImageView) bindings[1],
                (View) bindings[5],
                (RelativeLayout) bindings[4]);
        // The tags used to find these views during mapping are cleared. setRootTag then links the
        // root to this binding, and invalidateAll schedules the first full bind.
        this.dynamicLottieView.setTag(null);
        this.mainImageView.setTag(null);
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setBanner(@Nullable HomePageBanner banner) {
        // The field is written before the dirty bit and requestRebind, so the scheduled
        // executeBindings sees the new banner; 26 is the same variable id that setVariable
        // accepts.
        this.mBanner = banner;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing the flags inside one lock means a setBanner racing with this
            // pass sets its bit for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        HomePageBanner banner = this.mBanner;

        String lottieUrl = null;
        int imageVisibility = 0;
        int lottieVisibility = 0;
        String imageUrl = null;
        boolean lottieAsset = false;

        if ((flags & 0x3L) != 0L) {
            if (banner != null) {
                imageUrl = banner.getImage();
                lottieAsset = banner.isLottie();
                lottieUrl = banner.getLottieBannerUrl();
            }
            if ((flags & 0x3L) != 0L) {
                flags |= lottieAsset ? 0x8L | 0x200L : 0x4L | 0x100L;
            }
            // Example: a banner with isLottie true makes the Lottie view VISIBLE and hides the
            // image with GONE. A null banner leaves lottieAsset false, so the image shows and the
            // Lottie view is hidden.
            imageVisibility = lottieAsset ? View.GONE : View.VISIBLE;
            lottieVisibility = lottieAsset ? View.VISIBLE : View.GONE;
            if ((flags & 0x3L) != 0L) {
                flags |= imageUrl == null ? 0x80L : 0x40L;
            }
            if ((flags & 0x3L) != 0L) {
                flags |= lottieUrl == null ? 0x20L : 0x10L;
            }
        }
        // A null URL, including the one left by a null banner, is replaced by a literal
        // placeholder string, so neither helper receives null while the flags are dirty.
        String lottieUrlOrDefault = (flags & 0x3L) != 0L
                ? (lottieUrl == null ? "loadUrl" : lottieUrl)
                : null;
        String imageUrlOrDefault = (flags & 0x3L) != 0L
                ? (imageUrl == null ? "imageUrl" : imageUrl)
                : null;

        if ((flags & 0x3L) != 0L) {
            this.dynamicLottieView.setVisibility(lottieVisibility);
            TripCancelBottomSheetViewModel.loadLottieAnimation(this.dynamicLottieView, lottieUrlOrDefault);
            this.mainImageView.setVisibility(imageVisibility);
            MenuViewModel.bindImage(
                    this.mainImageView,
                    imageUrlOrDefault,
                    AppCompatResources.getDrawable(
                            this.mainImageView.getContext(), R.drawable.offer_home_loader));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from setBanner or invalidateAll until executeBindings clears the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable fields are tracked and
        // field changes never cause a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        // Only id 26 is handled. The value is cast to HomePageBanner, so another type throws
        // ClassCastException, while null passes through to setBanner.
        if (26 == variableId) {
            setBanner((HomePageBanner) value);
        } else {
            handled = false;
        }
        return handled;
    }
}
