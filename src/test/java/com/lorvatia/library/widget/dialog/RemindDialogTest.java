package com.lorvatia.library.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.http.request.personalcenter.SaveAddressRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.personalcenter.personalinfo.ReceiverAddressActivity;
import com.lorvatia.library.utils.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** RemindDialog's cancel and confirm, through deleting a receipt address. */
public class RemindDialogTest extends JobTest {

    @Test
    public void deleteAddressCancelKeepsItConfirmDeletesIt() throws Exception {
        register("13900006601", "secret66");
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName("13900006601");
        sign.setPwd(MD5.Str2MD5("secret66"));
        assertNotNull(answer(sign));
        LoadStore.getInstances().setIsLogin(true);
        saveAddress("张三", 1);
        saveAddress("李四", 0);

        ReceiverAddressActivity screen = buildActivity(ReceiverAddressActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // the default address (first row) is marked apart from the other
        assertNotEquals(((TextView) row(list, 0, R.id.mixed_switch)).getCurrentTextColor(),
                ((TextView) row(list, 1, R.id.mixed_switch)).getCurrentTextColor());

        row(list, 1, R.id.delete).performClick();
        RemindDialog dialog = (RemindDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.lorvatia.library.R.id.library_cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        // no delete was sent: its wait dialog never showed
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 1, R.id.delete).performClick();
        dialog.findViewById(com.lorvatia.library.R.id.library_enter_tv).performClick();
        idleUntil(() -> "成功删除地址！！".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1);
        assertEquals("张三", ((TextView) row(list, 0, R.id.tvName)).getText().toString());
    }

    private static void saveAddress(String name, int isDefault) throws Exception {
        SaveAddressRequest save = new SaveAddressRequest();
        save.setName(name);
        save.setPhone("13900006601");
        save.setProvince("广东省");
        save.setCity("广州市");
        save.setDistrict("天河区");
        save.setAddress("体育西路1号");
        save.setIsDefault(isDefault);
        assertNotNull(answer(save));
    }

    /** A view of the list's row at this position, the list laid out as on a screen. */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
