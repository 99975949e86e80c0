/*
 * Hosts a four-tab screen whose tabs are fragments kept in one container and switched by hiding
 * and showing, plus a search field and an ad banner. onCreate creates or recovers the fragments,
 * binds views and listeners, then always opens the home tab. Every tab switch goes through
 * showFragment, which clears all four button selections, hides every fragment, shows one,
 * refreshes the search and saved fragments and reports a screen name. Searches from the icon, from
 * the keyboard action and from other callers of searchText all run the same fill, query and switch
 * sequence.
 */
package com.melvovan.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovan.R;
import com.melvovan.bases.BaseActivity;
import com.melvovan.bases.BaseFragment;
import com.melvovan.fragments.HomeFragment;
import com.melvovan.fragments.SavedFragment;
import com.melvovan.fragments.SearchFragment;
import com.melvovan.fragments.SpecialFragment;
import com.melvovan.utils.AnalyticsUtils;
import com.melvovan.utils.DBUtils;
import com.melvovan.views.NavigationButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener{

    /**
     * The four tab fragments must all be non-null before showFragment runs, because its
     * transaction hides each one.
     */
    private HomeFragment mHomeFragment;
    private SearchFragment mSearchFragment;
    private SpecialFragment mSpecialFragment;
    private SavedFragment mSavedFragment;

    private NavigationButton mHomeButton;
    private NavigationButton mSearchButton;
    private NavigationButton mSpecialButton;
    private NavigationButton mSavedButton;
    private AdView mAdView;

    private ImageView mSearchImageView;
    private EditText mEditText;
    private ImageButton mClearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only a fresh start builds the fragments. The tags given here are the ones the else
        // branch looks them up by, so the two sets must stay in step.
        if (savedInstanceState == null) {
            mHomeFragment = new HomeFragment();
            mSearchFragment = new SearchFragment();
            mSpecialFragment = new SpecialFragment();
            mSavedFragment = new SavedFragment();

            // All four fragments are added at once and stay attached. Tabs later only hide and
            // show them, so each fragment keeps its state across switches.
            getFragmentManager().beginTransaction()
                                .add(R.id.container, mHomeFragment, "home")
                                .add(R.id.container, mSearchFragment, "search")
                                .add(R.id.container, mSpecialFragment, "special")
                                .add(R.id.container, mSavedFragment, "saved")
                                .commit();
        } else {
            // A recreated activity gets its four fragments back from the fragment manager.
            mHomeFragment = (HomeFragment) getFragmentManager().findFragmentByTag("home");
            mSearchFragment = (SearchFragment) getFragmentManager().findFragmentByTag("search");
            mSpecialFragment = (SpecialFragment) getFragmentManager().findFragmentByTag("special");
            mSavedFragment = (SavedFragment) getFragmentManager().findFragmentByTag("saved");
        }

        // The order matters: listeners need the views bound by initUI, and onHome needs both the
        // buttons and the fragments. Because onHome runs here, a recreated activity also returns
        // to the home tab.
        initUI();
        initListeners();
        onHome();
        loadBanner();

        DBUtils.loadCoupons(this);
    }

    private void initUI() {
        mHomeButton = (NavigationButton) findViewById(R.id.btn_home);
        mSearchButton = (NavigationButton) findViewById(R.id.btn_search);
        mSpecialButton = (NavigationButton) findViewById(R.id.btn_special);
        mSavedButton = (NavigationButton) findViewById(R.id.btn_saved);
        mAdView = (AdView) findViewById(R.id.google_banner);

        mSearchImageView = (ImageView) findViewById(R.id.iv_search);
        mEditText = (EditText) findViewById(R.id.et_search);
        mClearButton = (ImageButton) findViewById(R.id.btn_clear);
    }

    private void initListeners() {
        mHomeButton.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mSpecialButton.setOnClickListener(this);
        mSavedButton.setOnClickListener(this);

        mSearchImageView.setOnClickListener(this);
        mClearButton.setOnClickListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field holds at least one character, so
                // emptying the text hides it again.
                mClearButton.setVisibility(mEditText.getText().toString().length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.setOnEditorActionListener(this);
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                                           .addTestDevice(getString(R.string.google_test_device))
                                           .build();
        mAdView.loadAd(adRequest);
    }

    private void onHome() {
        showFragment(mHomeFragment);
        mHomeButton.setSelected(true);
    }

    private void onSearch() {
        showFragment(mSearchFragment);
        mSearchButton.setSelected(true);
    }

    private void onSpecial() {
        showFragment(mSpecialFragment);
        mSpecialButton.setSelected(true);
    }

    private void onSaved() {
        showFragment(mSavedFragment);
        mSavedButton.setSelected(true);
    }

    /**
     * Every button is deselected here first and the caller then selects its own button, so only
     * one tab is highlighted at a time.
     */
    private void showFragment(BaseFragment fragment) {
        mHomeButton.setSelected(false);
        mSearchButton.setSelected(false);
        mSpecialButton.setSelected(false);
        mSavedButton.setSelected(false);

        getFragmentManager().beginTransaction()
                            .hide(mHomeFragment)
                            .hide(mSearchFragment)
                            .hide(mSpecialFragment)
                            .hide(mSavedFragment)
                            .show(fragment)
                            .commit();

        // Both of these fragments refresh on every switch, whichever tab is being shown, including
        // the home and special tabs.
        mSearchFragment.refreshData();
        mSavedFragment.refreshData();

        // One screen name is reported per switch, taken from the fragment being shown.
        AnalyticsUtils.sendScreenName(this, fragment.getName());
    }

    private void onClear() {
        // Setting null empties the field, which fires the text watcher and hides the clear button.
        // The search fragment then gets a null keyword.
        mEditText.setText(null);
        mSearchFragment.onSearch(null);
    }

    /**
     * Public entry point for starting a search. It fills the field, runs the query, then switches
     * to the search tab, so the switch's refresh does not fetch for the old keyword.
     */
    public void searchText(String searchText) {
        mEditText.setText(searchText);
        mSearchFragment.onSearch(searchText);
        onSearch();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_home:
                onHome();
                break;
            case R.id.btn_search:
                onSearch();
                break;
            case R.id.btn_special:
                onSpecial();
                break;
            case R.id.btn_saved:
                onSaved();
                break;
            case R.id.iv_search:
                // The icon searches with whatever the field holds, even an empty string.
                searchText(mEditText.getText().toString());
                break;
            case R.id.btn_clear:
                onClear();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard's search action is consumed. Returning false for any other action
        // leaves it to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchText(mEditText.getText().toString());
            handled = true;
        }

        return handled;
    }

    /**
     * These lifecycle overrides only forward to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
