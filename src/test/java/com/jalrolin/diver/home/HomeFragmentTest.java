/*
 * Checks MainActivity's home tabs: three tabs with the first selected, the order list filled from
 * the server, and tab taps, direct page changes and a tab-switch event keeping the selected tab
 * and the pager page in step. It also checks the chat list's empty text. A second test stores a
 * vehicle state before launch and expects the screen to open on the second page.
 */
package com.jalrolin.diver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.diver.AppTestSupport;
import com.jalrolin.diver.R;
import com.jalrolin.diver.base.MainActivity;
import com.jalrolin.model.EventBaseModel;
import com.vondear.rxtool.RxSPTool;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestSupport {

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeShowsTabsOrdersAndChatList() {
        MainActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        LinearLayout tabs = activity.findViewById(R.id.ll_tab);
        assertEquals(3, tabs.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());

        // The order list is the root view of the first child fragment, within the first top-level
        // fragment, whose view is a RecyclerView; get() throws NoSuchElementException when none is
        // found.
        RecyclerView orders = (RecyclerView) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f.getView() instanceof RecyclerView).findFirst().get().getView();
        // Waits for the server's answer; exactly five orders are expected for driver 1.
        waitFor(() -> orders.getAdapter().getItemCount() == 5);

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
        // Changing the page directly, rather than tapping, checks that page changes also move the
        // tab selection.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(2).isSelected());

        // Posted on the default bus, which must deliver at once, since the event value "3" is
        // expected to have moved the pager to index 2 on the next line.
        EventBus.getDefault().post(new EventBaseModel(true, "首页切换tab页", "3"));
        assertEquals(2, pager.getCurrentItem());
        TextView chats = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals("暂无会话", chats.getText().toString());
    }

    @Test
    public void opensOnInTransportWhenVehicleIsOnTheRoad() {
        // Stored before the activity is built so it is in place while the activity starts; with
        // "A" the second page is expected to open.
        RxSPTool.putString(app, "vehicleState", "A");
        MainActivity activity = open();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(((LinearLayout) activity.findViewById(R.id.ll_tab)).getChildAt(1).isSelected());
    }
}
