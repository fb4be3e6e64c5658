/*
 * Drives the growth-assessment screens under Robolectric against the shared test server: the
 * evaluation form, the report shown after submitting, the baby list that opens both, and the
 * past-evaluations page. Before each test the evaluations table is emptied and a user is logged
 * in, and after each test that user is logged out, so stored rows are only those the test itself
 * submits. The form is filled through answer, which reaches into the nested option list inside a
 * topic row. Tests then poll with await until loads or finishes settle, and read the server tables
 * to see what was sent.
 */
package com.valvovel.oceandaddy.growthAssessment;

import static com.valvovel.oceandaddy.silkBag.Screens.logIn;
import static com.valvovel.oceandaddy.silkBag.Screens.logOut;
import static com.valvovel.oceandaddy.silkBag.Screens.row;
import static com.valvovel.oceandaddy.silkBag.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Growth assessment: evaluate the current baby, the report, past evaluations. */
@RunWith(RobolectricTestRunner.class)
public class GrowthAssessmentTest extends AppTest {

    @Before
    public void login() {
        // Clearing before logging in keeps get(0) in each test pointing at the evaluation that
        // test submitted.
        server.table("evaluations").clear();
        logIn("13800000000");
    }

    @After
    public void logout() {
        logOut();
    }

    private static RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.rv_list);
    }

    /** Taps option n of topic t on the form. */
    private static void answer(GrowthEvaluationActivity form, int t, int n) {
        // Each topic row holds its own RecyclerView under the same id, so the outer row is found
        // first and the inner list is searched inside it; t and n are zero-based adapter
        // positions.
        RecyclerView options = row(list(form), t).findViewById(R.id.rv_list);
        row(options, n).findViewById(R.id.evaluate).performClick();
    }

    @Test
    public void evaluatingTheBabyStoresTheAnswersOnlyOnceAllRequiredAreGiven() {
        ARouter.getInstance().build("/growthAssessment/GrowthEvaluationActivity").withString("babyId", "b1").navigation();
        GrowthEvaluationActivity form = started(GrowthEvaluationActivity.class);
        // Waits for the four topics to load, because answering before the adapter fills would look
        // up rows that do not exist yet.
        await(() -> list(form).getAdapter().getItemCount() == 4);
        answer(form, 0, 0);
        answer(form, 1, 2);
        answer(form, 2, 0);
        TextView next = form.findViewById(R.id.next_view);
        assertEquals("下一步(3/4)", next.getText().toString());
        // a required topic is still open: nothing is sent
        form.findViewById(R.id.bttom_layout).performClick();
        // Drains the main looper so that any request the tap started has reached the server before
        // the empty-table check.
        idle();
        assertTrue(server.table("evaluations").isEmpty());
        answer(form, 3, 1);
        assertEquals("下一步(4/4)", next.getText().toString());
        form.findViewById(R.id.bttom_layout).performClick();
        await(form::isFinishing);
        JsonObject stored = server.table("evaluations").get(0);
        assertEquals("b1", stored.get("babyId").getAsString());
        assertEquals(4, stored.getAsJsonArray("answers").size());
        // Topic 1 was answered with option index 2, yet the stored score is 1, so the score comes
        // from the option's data and not from its position.
        assertEquals(1, stored.getAsJsonArray("answers").get(1).getAsJsonObject().get("score").getAsInt());
        // The submit also marks the logged-in user's current baby as evaluated locally.
        assertEquals(1, LoginManager.instance().getLoginResult().getCurrentBaby().getIsEvaluated());
    }

    @Test
    public void theBabyListLeadsToTheFormThenToTheReport() {
        ARouter.getInstance().build("/growthAssessment/GrowthAssessmentListActivity").navigation();
        GrowthAssessmentListActivity babies = started(GrowthAssessmentListActivity.class);
        // Moves the clock past the list's loading delay; the rows cannot appear before that.
        advance(Constance.loadingTime);
        await(() -> list(babies).getAdapter().getItemCount() == 1);
        TextView evaluate = row(list(babies), 0).findViewById(R.id.evaluate);
        assertEquals("去测评", evaluate.getText().toString());
        evaluate.performClick();
        GrowthEvaluationActivity form = started(GrowthEvaluationActivity.class);
        await(() -> list(form).getAdapter().getItemCount() == 4);
        // Picks option 0 for every topic except topic 2, which gets option 2.
        for (int t = 0; t < 4; t++) answer(form, t, t == 2 ? 2 : 0);
        form.findViewById(R.id.bttom_layout).performClick();
        await(form::isFinishing);
        // the report: 语言 6 of 6, 运动 1 of 3, 社交 3 of 3 -> 100, 33, 100
        PotentialPerformanceActivity report = started(PotentialPerformanceActivity.class);
        await(() -> list(report).getAdapter().getItemCount() == 2);
        assertEquals("小海豚", ((TextView) report.findViewById(R.id.baby_name)).getText().toString());
        assertEquals("语言能力", ((TextView) row(list(report), 0).findViewById(R.id.name)).getText().toString());
        assertEquals("社交能力", ((TextView) row(list(report), 1).findViewById(R.id.name)).getText().toString());
        // the list heard of it: the baby now offers the report
        await(() -> "查看报告".equals(((TextView) row(list(babies), 0).findViewById(R.id.evaluate)).getText().toString()));
    }

    @Test
    public void pastEvaluationsAndTheOldAssessmentPageOpen() {
        ARouter.getInstance().build("/growthAssessment/PastEvaluationActivity").navigation();
        PastEvaluationActivity past = started(PastEvaluationActivity.class);
        assertEquals("往期测评", ((TextView) past.findViewById(R.id.toolbar_main_title)).getText().toString());
        // The older assessment page is built directly rather than through a route, and its back
        // control finishes it.
        GrowthAssessmentActivity old = Robolectric.buildActivity(GrowthAssessmentActivity.class).setup().get();
        old.findViewById(R.id.back_layout).performClick();
        assertTrue(old.isFinishing());
    }
}
