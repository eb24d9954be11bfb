/*
 * Shows one onboarding page: the fragment reads a page index from its arguments and fills two
 * images and three text views from the matching OnBoarding constant. getInstance attaches the
 * arguments, setUp runs getExtras before initViews because initViews needs the index, and the
 * enum's constant order decides which index means which page.
 */
package com.dralezo.digisalon.ui.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseFragment;

public class OnBoardingScreen extends BaseFragment {

    public static final String SCREEN_ID = "SCREEN_ID";

    @BindView(R.id.iv_on_boarding)
    ImageView imageViewTop;
    @BindView(R.id.iv_background_on_boarding)
    ImageView imageViewBackground;
    @BindView(R.id.tv_initial_on_boarding)
    TextView textViewInitial;
    @BindView(R.id.tv_title_on_boarding)
    TextView textViewTitle;
    @BindView(R.id.tv_suburb_on_boarding)
    TextView textViewSuburb;


    /**
     * Page index into OnBoarding.values(), set from the arguments during setUp.
     */
    private int id;


    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    /**
     * Expects a bundle whose SCREEN_ID int picks the page, e.g. 2 selects WEBSITE.
     */
    public static OnBoardingScreen getInstance(Bundle bundle) {

        OnBoardingScreen screen = new OnBoardingScreen();
        screen.setArguments(bundle);
        return screen;

    }

    @Override
    protected void setUp() {
        getExtras();
        initViews();
    }

    /**
     * Without arguments, or without the key, id stays 0, so the first page (ABOUT_SALON) is shown.
     */
    private void getExtras() {
        if (getArguments() != null)
            id = getArguments().getInt(SCREEN_ID, 0);
    }

    private void initViews() {

        // The index must lie between 0 and 3; any other value throws
        // ArrayIndexOutOfBoundsException before any view is filled.
        OnBoarding onBoarding = OnBoarding.values()[id];

        imageViewBackground.setImageDrawable(getContext().getResources().getDrawable(onBoarding.getBackground()));
        imageViewTop.setImageDrawable(getContext().getResources().getDrawable(onBoarding.getMainImage()));
        textViewInitial.setText(onBoarding.getInitial());
        textViewTitle.setText(onBoarding.getTitle());
        textViewSuburb.setText(onBoarding.getSuburb());


    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_on_boarding;
    }



    /**
     * Each constant holds five resource ids: a background drawable, a main image drawable, and
     * string ids for the initial, title and suburb lines. Indexes follow the ordinal order, so
     * reordering or inserting constants changes which page an index shows.
     */
    public enum  OnBoarding {

       ABOUT_SALON(R.drawable.slide1bg,R.drawable.slide1graphics,R.string.about,R.string.my_digi_salon,R.string.about_suburb),
       MARKETING_SUIT(R.drawable.slide2bg,R.drawable.slide2graphics,R.string.marketing,R.string.suit,R.string.marketing_suburb),
       WEBSITE(R.drawable.slide3bg,R.drawable.slide3graphics,R.string.my_own,R.string.website,R.string.website_suburb),
       BOOKING_ONLINE(R.drawable.slide4bg,R.drawable.slide4graphics,R.string.take,R.string.booking_online,R.string.booking_suburb);

        private int background;
        private int mainImage;
        private int initial;
        private int title;
        private int suburb;


        OnBoarding(int background, int mainImage, int initial, int title, int suburb) {
            this.background = background;
            this.mainImage = mainImage;
            this.initial = initial;
            this.title = title;
            this.suburb = suburb;
        }

        public int getBackground() {
            return background;
        }

        public int getMainImage() {
            return mainImage;
        }

        public int getInitial() {
            return initial;
        }

        public int getTitle() {
            return title;
        }

        public int getSuburb() {
            return suburb;
        }


    }

}
