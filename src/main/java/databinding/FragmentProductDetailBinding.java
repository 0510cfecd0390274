package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.aldatix.libraries.ui.components.symbols.EdfInputActionLayout;
import com.aldatix.libraries.ui.components.buttons.EdfIconButton;
import com.google.android.material.tabs.TabLayout;

import com.aldatix.R;

/**
 * Binding of the product detail screen (layout fragment_product_detail): image pager with its
 * dots, name and brand header, description labels, stock label, attributes, unit-of-measure list,
 * quantity input with add-to-basket button, campaign lines, detail tabs, similar items and the
 * "more" block. Views are looked up anywhere under the root.
 */
public final class FragmentProductDetailBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final EdfInputActionLayout inputAction;
    @NonNull public final ProgressBar loadingBar;
    @NonNull public final EdfIconButton actionButton;
    @NonNull public final NestedScrollView scrollContent;
    @NonNull public final LinearLayout scrollContentLayout;
    @NonNull public final LinearLayout headerContainer;
    @NonNull public final AppCompatImageView backImage;
    @NonNull public final TextView brandLabel;
    @NonNull public final ViewPager2 secondPager;
    @NonNull public final TabLayout mainTabs;
    @NonNull public final AppCompatImageView imgWasSold;
    @NonNull public final TextView secondaryLabel;
    @NonNull public final AppCompatTextView labelH;
    @NonNull public final AppCompatTextView labelA;
    @NonNull public final AppCompatTextView labelB;
    @NonNull public final AppCompatTextView labelC;
    @NonNull public final AppCompatTextView labelD;
    @NonNull public final AppCompatTextView labelE;
    @NonNull public final AppCompatTextView labelF;
    @NonNull public final AppCompatTextView labelJ;
    @NonNull public final AppCompatTextView labelI;
    @NonNull public final LinearLayout secondSection;
    @NonNull public final LinearLayout badgeBlock;
    @NonNull public final AppCompatTextView labelG;
    @NonNull public final AppCompatImageView fifthSection;
    @NonNull public final LinearLayout layoutItemDetailMore;
    @NonNull public final TabLayout secondaryTabs;
    @NonNull public final ViewPager2 firstPager;
    @NonNull public final LinearLayout thirdSection;
    @NonNull public final RecyclerView thirdList;
    @NonNull public final LinearLayout fourthSection;
    @NonNull public final RecyclerView firstList;
    @NonNull public final LinearLayout sixthSection;
    @NonNull public final LinearLayout seventhSection;
    @NonNull public final RecyclerView secondList;
    @NonNull public final LinearLayout eighthSection;

    private FragmentProductDetailBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.inputAction = root.findViewById(R.id.inputAction);
        this.loadingBar = root.findViewById(R.id.loadingBar);
        this.actionButton = root.findViewById(R.id.actionButton);
        this.scrollContent = root.findViewById(R.id.scrollContent);
        this.scrollContentLayout = root.findViewById(R.id.scrollContentLayout);
        this.headerContainer = root.findViewById(R.id.headerContainer);
        this.backImage = root.findViewById(R.id.backImage);
        this.brandLabel = root.findViewById(R.id.brandLabel);
        this.secondPager = root.findViewById(R.id.secondPager);
        this.mainTabs = root.findViewById(R.id.mainTabs);
        this.imgWasSold = root.findViewById(R.id.imgWasSold);
        this.secondaryLabel = root.findViewById(R.id.secondaryLabel);
        this.labelH = root.findViewById(R.id.labelH);
        this.labelA = root.findViewById(R.id.labelA);
        this.labelB = root.findViewById(R.id.labelB);
        this.labelC = root.findViewById(R.id.labelC);
        this.labelD = root.findViewById(R.id.labelD);
        this.labelE = root.findViewById(R.id.labelE);
        this.labelF = root.findViewById(R.id.labelF);
        this.labelJ = root.findViewById(R.id.labelJ);
        this.labelI = root.findViewById(R.id.labelI);
        this.secondSection = root.findViewById(R.id.secondSection);
        this.badgeBlock = root.findViewById(R.id.badgeBlock);
        this.labelG = root.findViewById(R.id.labelG);
        this.fifthSection = root.findViewById(R.id.fifthSection);
        this.layoutItemDetailMore = root.findViewById(R.id.layoutItemDetailMore);
        this.secondaryTabs = root.findViewById(R.id.secondaryTabs);
        this.firstPager = root.findViewById(R.id.firstPager);
        this.thirdSection = root.findViewById(R.id.thirdSection);
        this.thirdList = root.findViewById(R.id.thirdList);
        this.fourthSection = root.findViewById(R.id.fourthSection);
        this.firstList = root.findViewById(R.id.firstList);
        this.sixthSection = root.findViewById(R.id.sixthSection);
        this.seventhSection = root.findViewById(R.id.seventhSection);
        this.secondList = root.findViewById(R.id.secondList);
        this.eighthSection = root.findViewById(R.id.eighthSection);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProductDetailBinding bind(@NonNull View rootView) {
        return new FragmentProductDetailBinding((LinearLayout) rootView);
    }
}
