/*
 * Tests the feedback screen reached from settings. Blank input is refused with a toast, input is
 * capped at 100 characters, and an emoji is dropped as it is typed. A submission must be stored,
 * and a reply that is not JSON is shown as a failure. The first test reads the server's stored
 * feedback list to check the text that was sent and the shop id.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.widget.EditText;

import com.welvevia.inpark_merchant.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SendFeedbackActivityTest extends SettingsTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackIsStoredEmptyIsRefusedEmojiDropped() {
        MySettingActivity settings = openSettings().get();
        tap(settings, "意见反馈");
        SendFeedbackActivity feedback = next(settings, SendFeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.et_edit_content);
        // Spaces alone count as empty: the toast appears and the submit progress text never shows.
        content.setText("   ");
        tap(feedback, "提交");
        assertEquals("反馈不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(text(feedback).contains("正在提交..."));
        // A string of 120 copies of one character is set, and the field keeps only 100 of them.
        content.setText(new String(new char[120]).replace('\0', '好'));
        assertEquals(100, content.length());
        content.setText("停车很方便");
        // The appended emoji is dropped, so the field keeps 5 characters and the counter reads 100
        // − 5 = 95 left.
        content.getText().append("😀");
        assertEquals("停车很方便", content.getText().toString());
        assertTrue(text(feedback).contains("您还可以输入95字"));
        tap(feedback, "提交");
        waitShown(feedback, "提交成功");
        advance(800);
        assertTrue(feedback.isFinishing());

        // Exactly one entry must be stored, with the typed text and the logged-in shop's id 1001.
        List<Map<String, Object>> stored = (List<Map<String, Object>>) server("feedbacks");
        assertEquals(1, stored.size());
        assertEquals("停车很方便", stored.get(0).get("content"));
        assertEquals(1001L, stored.get(0).get("shopId"));
    }

    @Test
    public void aReplyThatIsNotJsonShowsAFailure() {
        logIn();
        // The save endpoint answers 200 with HTML, so the screen must show 提交失败 and stay open.
        answer("shopfeedback/save", 200, "<html>");
        SendFeedbackActivity feedback = Robolectric.buildActivity(SendFeedbackActivity.class).setup().get();
        type(feedback, R.id.et_edit_content, "停车很方便");
        tap(feedback, "提交");
        waitShown(feedback, "提交失败");
        assertFalse(feedback.isFinishing());
    }
}
