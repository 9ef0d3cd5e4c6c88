/*
 * Shows four transit route plan pages in a pager, with a row of four radio tabs kept in step with
 * it. Swiping to a page checks the matching tab, and checking a tab scrolls the pager to its page.
 * Each side only moves to the position already reached, so the two listeners settle after one
 * round instead of looping. Each page is a TransferRoutePlanFragment given its own index.
 */
package com.garnorix.ui.transfer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.ui.BaseActivity;
import com.garnorix.view.MyTitleBar;
import com.garnorix.view.MyViewPager;

public class TransferRoutePlanActivity extends BaseActivity {


    public static final String CLASS_NAME = TransferRoutePlanActivity.class.getName();

    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.view_pager)
    MyViewPager viewPager;
    @Bind(R.id.tab_btn1)
    RadioButton tabBtn1;
    @Bind(R.id.tab_btn2)
    RadioButton tabBtn2;
    @Bind(R.id.tab_btn3)
    RadioButton tabBtn3;
    @Bind(R.id.tab_btn4)
    RadioButton tabBtn4;
    @Bind(R.id.tab_group)
    RadioGroup tabGroup;
    FragmentAdapter pagerAdapter;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transfer_route_plan);

        ButterKnife.bind(this);

        initReserved();

        initTitleBar();

        // Runs after ButterKnife.bind, since it uses the bound pager and tab group.
        initViewPager();

    }

    private void initReserved() {

    }

    private void initTitleBar() {
        titleBar.setOnTitleBarListener(new MyTitleBar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    private void initViewPager() {

        // FragmentPagerAdapter reattaches fragments it has already created, so getItem is called
        // only for pages it has not yet made.
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page to tab. For example, swiping to page 2 checks tab_btn3, whose
                // checked-change handler asks the pager for page 2; that page is already current,
                // so nothing further happens.
                selectTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId)
                {
                    case R.id.tab_btn1:
                    {
                        // Tab to page, with smooth scrolling. Ids outside the four tabs are
                        // ignored.
                        viewPager.setCurrentItem(0, true);
                        break;
                    }
                    case R.id.tab_btn2:
                    {
                        viewPager.setCurrentItem(1, true);

                        break;
                    }
                    case R.id.tab_btn3:
                    {
                        viewPager.setCurrentItem(2, true);

                        break;
                    }
                    case R.id.tab_btn4:
                    {
                        viewPager.setCurrentItem(3, true);

                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // Runs after both listeners are set, so checking tab_btn1 also asks the pager for page 0,
        // which is already current.
        selectTab(0);

    }

    /**
     * Maps a page index to its tab. Any index other than 0, 1 or 2, including a negative one,
     * checks tab_btn4.
     */
    public void selectTab(int position)
    {
        switch (position)
        {

            case 0:
            {
                tabGroup.check(R.id.tab_btn1);

                break;
            }
            case 1:
            {
                tabGroup.check(R.id.tab_btn2);

                break;
            }
            case 2:
            {
                tabGroup.check(R.id.tab_btn3);

                break;
            }
            default:
            {
                tabGroup.check(R.id.tab_btn4);

             break;
            }

        }
    }


    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // All four cases build the same fragment type with their index. A position outside 0
            // to 3 would return null, which getCount prevents.
            Fragment fragment = null;
            switch (position) {
                case 0: {

                    fragment = TransferRoutePlanFragment.newInstance(position);
                    break;
                }

                case 1:
                {
                    fragment = TransferRoutePlanFragment.newInstance(position);
                    break;
                }

                case 2: {
                    fragment = TransferRoutePlanFragment.newInstance(position);
                    break;
                }

                case 3: {

                    fragment = TransferRoutePlanFragment.newInstance(position);
                    break;
                }

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This count matches the four tabs, so changing it needs matching changes in selectTab
            // and the tab listener.
            return 4;
        }
    }

}
