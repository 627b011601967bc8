/*
 * Exercises the shipping address screens. The first test goes from the Me tab to personal info and
 * then the address list, and adds an address. Each confirm with a missing or bad field must show
 * its own toast, in the order the form checks them, and the region picker fills in the region. The
 * second test seeds two addresses, makes the second one default, edits one and deletes it, then
 * picks the remaining address and hands the list's result back to personal info. The third
 * rewrites the local region table so that one province has no cities, and checks what the picker
 * then gives.
 */
package com.altarel.app.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.dao.PlaceStoreUtils;
import com.altarel.app.api.http.request.personalcenter.SaveAddressRequest;
import com.altarel.app.ui.personalcenter.personalinfo.AddAddressActivity;
import com.altarel.app.ui.personalcenter.personalinfo.ReceiverAddressActivity;
import com.altarel.app.ui.personalcenter.personalinfo.UserInfoActivity;

import org.junit.Test;

import java.time.Duration;

/** Job 29: shipping addresses, from the personal info screen. */
public class ReceiverAddressActivityTest extends SignedInTest {

    @Test
    public void addAddressWithTheRegionPickerRefusingMissingFields() throws Exception {
        register("13900000291", PWD);
        PersonCenterFragment me = startAtMeTab("13900000291");
        tap(me.getView().findViewById(R.id.avatar));
        UserInfoActivity info = launch(nextStarted());
        tap(info, R.id.edit_address);
        ReceiverAddressActivity list = launch(nextStarted());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);

        // The list's confirm button opens the add form.
        tap(list, R.id.confirm);
        AddAddressActivity add = launch(nextStarted());
        ((EditText) add.findViewById(R.id.name)).setText("林小姐");
        tap(add, R.id.confirm);
        assertEquals("请添加收货人电话号码", toast());
        ((EditText) add.findViewById(R.id.phone)).setText("1390000");
        tap(add, R.id.confirm);
        assertEquals("请输入正确的手机号！！", toast());
        ((EditText) add.findViewById(R.id.phone)).setText("13900000292");
        tap(add, R.id.confirm);
        assertEquals("请添加地址", toast());

        // the region picker reads the regions the start wrote to the local database
        tap(add, R.id.select_address);
        // The wait lasts until the area wheel's first child has rows, which shows that the regions
        // were read.
        final View picker = popup();
        idleUntil(() -> ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(R.id.area_pv)).getChildAt(0)).getChildCount() > 0);
        // Confirming without scrolling takes the first province, city and area, which give the
        // region checked next.
        tap(picker.findViewById(R.id.enter_tv));
        assertEquals("广东省广州市天河区", ((TextView) add.findViewById(R.id.address)).getText().toString());
        tap(add, R.id.confirm);
        assertEquals("请添加详细地址", toast());
        ((EditText) add.findViewById(R.id.detail_address)).setText("体育西路1号");
        tap(add, R.id.confirm);
        waitToast("新增地址成功");
        // A successful add finishes the form, and the list then shows the new row with the region
        // and the detail joined.
        assertTrue(add.isFinishing());

        waitRows(rows, 1);
        assertEquals("广东省广州市天河区体育西路1号", ((TextView) row(rows, 0).findViewById(R.id.tvAddr)).getText().toString());
    }

    @Test
    public void setDefaultDeleteAndPickAnAddress() throws Exception {
        signIn("13900000293");
        // Seeded through the app's save request: the first address is the default and the second
        // is not, both in the same region.
        save("林小姐", "体育西路1号", 1);
        save("陈先生", "文三路8号", 0);
        UserInfoActivity info = open(UserInfoActivity.class);
        tap(info, R.id.edit_address);
        // The intent is kept so that the list's result can later be handed back to the personal
        // info screen.
        Intent listIntent = nextStarted();
        ReceiverAddressActivity list = launch(listIntent);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        waitRows(rows, 2);
        // The default address comes first in the list.
        assertEquals("林小姐", name(rows, 0));

        // the second becomes the default and comes first
        tap(row(rows, 1).findViewById(R.id.mixed_switch));
        waitToast("默认地址保存成功！！");
        idleUntil(() -> "陈先生".equals(name(rows, 0)));

        // edit the other one
        tap(row(rows, 1).findViewById(R.id.edit));
        AddAddressActivity edit = launch(nextStarted());
        assertEquals("浙江省杭州市西湖区", ((TextView) edit.findViewById(R.id.address)).getText().toString());
        ((EditText) edit.findViewById(R.id.detail_address)).setText("文二路2号");
        tap(edit, R.id.confirm);
        waitToast("修改地址成功");
        // Row 1 is now the other address, because the new default moved to row 0.
        idleUntil(() -> "浙江省杭州市西湖区文二路2号".equals(((TextView) row(rows, 1).findViewById(R.id.tvAddr)).getText().toString()));

        // delete it after confirming
        tap(row(rows, 1).findViewById(R.id.delete));
        confirmDialog();
        waitToast("成功删除地址！！");
        waitRows(rows, 1);

        // picking the address hands it back to the personal info screen
        tap(row(rows, 0));
        // The looper is advanced 400 ms before checking that the pick finished the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(list.isFinishing());
        // The list's result code and intent are given to the info screen by hand, as its activity
        // result.
        shadowOf(info).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路8号", ((TextView) info.findViewById(R.id.address)).getText().toString());
        assertFalse(info.isFinishing());
    }

    /** A province without cities empties the city and area wheels, so the area wheel then picks nothing. */
    @Test
    public void provinceWithoutCitiesInTheRegionPicker() throws Exception {
        signIn("13900000295");
        // The region table is emptied and refilled with two provinces: one with a city and an
        // area, one with an empty city array.
        PlaceStoreUtils.getInstance().deleteTableName();
        PlaceStoreUtils.getInstance().insetPlaceData("广东省", "[{\"name\":\"广州市\",\"child\":[{\"name\":\"天河区\"}]}]");
        PlaceStoreUtils.getInstance().insetPlaceData("澳门特别行政区", "[]");
        AddAddressActivity add = open(AddAddressActivity.class);
        tap(add, R.id.select_address);
        final View picker = popup();
        idleUntil(() -> ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.area_pv)).getChildAt(0)).getChildCount() > 0);
        // Row 1 of the province wheel is the province without cities, which empties the other
        // wheels; releasing the area wheel at row 0 then picks nothing.
        release(picker.findViewById(R.id.province_pv), 1);
        release(picker.findViewById(R.id.area_pv), 0);
        tap(picker.findViewById(R.id.enter_tv));
        // With no city or area chosen, the address text is the province alone.
        assertEquals("澳门特别行政区", ((TextView) add.findViewById(R.id.address)).getText().toString());
    }

    /** Scrolls the wheel to the row and lets go, as a finger does. */
    private static void release(View wheel, int row) {
        // The offset is the row index times the first row's height, which assumes all rows are
        // that height; the ACTION_UP event stands for the finger lifting, and 100 ms of looper
        // time lets any work it posts run.
        wheel.scrollTo(0, row * ((ViewGroup) ((ViewGroup) wheel).getChildAt(0)).getChildAt(0).getHeight());
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String name(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * An isDefault of 1 marks the default address and 0 does not; every seeded address uses the
     * same phone and region.
     */
    private static void save(String name, String addr, int isDefault) throws Exception {
        SaveAddressRequest request = new SaveAddressRequest();
        request.setName(name);
        request.setPhone("13900000294");
        request.setProvince("浙江省");
        request.setCity("杭州市");
        request.setDistrict("西湖区");
        request.setAddress(addr);
        request.setIsDefault(isDefault);
        answer(request);
    }
}
