package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.view.custom.TouchImageView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstPunchOpenActivityTest {

	@Before
	public void setUp() throws Exception {
		AppHarness.startService();
		UserInfo.getInstance().setId(0);
		AppConstants.appDir = "brivafen/thefirstpunchtreasure";
		// MainActivity sets the image loader up at start; any activity does the same here.
		ApplicationLogic.initImageLoader(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** Opens the detail of a recharge activity as the home list does and waits for 1017. */
	static FirstPunchOpenActivity open(long id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstPunchOpenActivity.class)
				.putExtra("id", id).putExtra("activity_name", "首充活动");
		final FirstPunchOpenActivity activity = Robolectric.buildActivity(FirstPunchOpenActivity.class, intent).setup().get();
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.first_punch_open_bottom).isShown();
			}
		});
		return activity;
	}

	@Test
	public void detailShowsTheActivityItsRulesAndAZoomableRewardPicture() throws Exception {
		FirstPunchOpenActivity activity = open(3);
		assertEquals("萌宠消消乐", text(activity, R.id.first_punch_activity_name));
		assertEquals("活动奖励：首充送10元", text(activity, R.id.first_punch_activity_reward));
		assertEquals("1/20", text(activity, R.id.first_punch_activity_progressBar_text));
		assertEquals(19, ((ProgressBar) activity.findViewById(R.id.first_punch_activity_progressBar)).getProgress());
		assertEquals("结束时间：" + activity.activityInfo.getEndTimeStr(), text(activity, R.id.first_punch_activity_endtime));
		ListView records = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(1, records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());
		assertEquals("下载", ((TextView) activity.findViewById(R.id.first_punch_btn_status)).getText().toString());

		activity.findViewById(R.id.button_right).performClick();
		Intent rules = shadowOf(activity).getNextStartedActivity();
		RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, rules).setup().get();
		assertEquals(1, rules.getIntExtra("type", 0));
		assertEquals("审核通过后发放。", text(rule, R.id.rule_text_4));
		assertEquals("截图需包含角色名。", text(rule, R.id.rule_text_8));

		activity.findViewById(R.id.first_punch_reward_picture).performClick();
		Intent picture = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
		final TouchImageView image = (TouchImageView) Robolectric.buildActivity(ImageActivity.class, picture)
				.setup().get().findViewById(R.id.image_img);
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return image.getDrawable() != null;
			}
		});
		assertEquals(600, image.getDrawable().getIntrinsicWidth());
		pinch(image, 200, 300, 3000);
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		assertEquals(4f, m[Matrix.MSCALE_X], 0.01f);
	}

	static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	/** Two fingers down at the given span, then spread to each further span. */
	static void pinch(TouchImageView view, float... spans) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		pp[1].id = 1;
		float c = 300;
		view.onTouchEvent(event(t, MotionEvent.ACTION_DOWN, 1, pp, c, spans[0]));
		view.onTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, c, spans[0]));
		for (int i = 1; i < spans.length; i++) {
			view.onTouchEvent(event(t + 10 * i, MotionEvent.ACTION_MOVE, 2, pp, c, spans[i]));
		}
	}

	private static MotionEvent event(long t, int action, int count, MotionEvent.PointerProperties[] pp, float c, float span) {
		MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		pc[0].x = c - span / 2;
		pc[1].x = c + span / 2;
		pc[0].y = pc[1].y = c;
		return MotionEvent.obtain(t, t, action, count, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
