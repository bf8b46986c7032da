/*
 * Builds the home page: a status-bar spacer, a three-tab bar and a ViewPager of three order
 * fragments, plus a chat conversation list added into a separate container. initView inflates the
 * layout and creates the tab bar and the chat fragment; initData then fills the pager, so it needs
 * the views and tab helper that initView stored. The tab bar and pager are kept in step both ways:
 * a tab click moves the pager and a page change recolours the tab. From onResume until onDestroy
 * the fragment is registered with EventBus and switches pages on a tab-change event.
 */
package com.jalrolin.diver.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.BasePageFragment;
import com.jalrolin.diver.R;
import com.jalrolin.diver.myOrder.fragment.OrderCompleteFragment;
import com.jalrolin.diver.myOrder.fragment.OrderInTransportFragment;
import com.jalrolin.diver.myOrder.fragment.OrderSubscribeFragment;
import com.jalrolin.model.EventBaseModel;
import com.jalrolin.utils.ToolBarHorUtil2;
import com.jalrolin.utils.UiUtil;
import com.myJiGuang.conversation.MyConversationListFragmentInHome;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BasePageFragment {
    /**
     * Index i of the title and icon arrays labels pager page i, so their order must match the
     * order fragments are added in initMainViewPager.
     */
    String[] toolBarTitleArr = new String[]{"找货源", "运输中", "已完成"};
    int[] toolBarIconArr = new int[]{R.drawable.main_selector_my_order_subcribe,
            R.drawable.main_selector_my_order_in_tran, R.drawable.main_selector_my_order_complete};
    private View viewStateBar;
    private LinearLayout llTab;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ToolBarHorUtil2 toolBarHorUtil;

    @Override
    protected View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_fr_home, null);
        viewStateBar = view.findViewById(R.id.view_state_bar);
        llTab = view.findViewById(R.id.ll_tab);
        viewPager = view.findViewById(R.id.view_pager);

        //创建TabBar
        toolBarHorUtil = new ToolBarHorUtil2();
        toolBarHorUtil.createToolBar(llTab, toolBarTitleArr, toolBarIconArr);
        // Highlights tab 0 to match the pager, which starts on its first page.
        toolBarHorUtil.changeColor(0);
        fitTab();
        //初始化聊天fragment
        initConversationFragment();
        return view;
    }
    //创建并显示聊天fragment
    private void initConversationFragment() {
        MyConversationListFragmentInHome conversationListFragment = new MyConversationListFragmentInHome();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!conversationListFragment.isAdded()) {
            transaction.add(R.id.fl_content, conversationListFragment).commit();
        }
    }

    /**
     * Sizes the spacer view to the device's status bar height so the tab bar below it starts under
     * the status bar area; the cast requires the spacer's parent to be a LinearLayout.
     */
    private void fitTab() {
        int statusBarHeight = UiUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewStateBar.getLayoutParams();
        params.height = statusBarHeight;
        viewStateBar.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        initMainViewPager();
    }

    private void initMainViewPager() {
        // The add order fixes page positions 0, 1 and 2, which the tab arrays, the "A" check below
        // and the event handler all index into.
        fragmentList.add(new OrderSubscribeFragment());
        fragmentList.add(new OrderInTransportFragment());
        fragmentList.add(new OrderCompleteFragment());
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 covers every other page from any position, so all three
        // fragments are created at once and none are destroyed when switching.
        viewPager.setOffscreenPageLimit(3);//ViewPager的预加载
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Covers swipes as well as programmatic page changes; tab clicks also recolour in
                // their own listener below.
                toolBarHorUtil.changeColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        toolBarHorUtil.setListener(new ToolBarHorUtil2.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(int position) {
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // explicit recolour that follows still matters when the clicked tab is already
                // current.
                viewPager.setCurrentItem(position);
                toolBarHorUtil.changeColor(position);
            }
        });

        //有运输中的运单时默认切换到运输中页面
        String vehicleState = RxSPTool.getString(getActivity(), "vehicleState");
        // Only the exact stored value "A" switches to page 1; a missing, empty or any other value
        // leaves the pager on page 0.
        if (!TextUtils.isEmpty(vehicleState)) {
            if (vehicleState.equals("A")) {
                LogUtils.i("有运输中的运单，切换tab页到运输中页面");
                viewPager.setCurrentItem(1);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment; the check prevents a second register,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the fragment receiving tab events while it is
        // paused or in the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    //修改tab页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePager(EventBaseModel model) {
        if (model.isOk()) {
            // Only events with isOk true and this exact key are acted on; other EventBaseModel
            // posts reach this method too and are ignored.
            if (model.getKey().equals("首页切换tab页")) {
                LogUtils.i("首页切换tab页:" + model.getMsg());
                // The event can arrive before the view is built; in that case it is dropped.
                if(viewPager==null){
                    return;
                }
                // msg carries a 1-based tab number: "2" gives position 1, the in-transit page.
                int position = Integer.parseInt(model.getMsg()) - 1;
                viewPager.setCurrentItem(position);
            }
        }
    }
}
