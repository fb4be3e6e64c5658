/*
 * Drives the knowledge screens through their ARouter routes and checks what a user sees and where
 * each tap leads: the choice screen's classify trees, the article list a tile opens, the web page
 * an article opens, and the search screen. Each test starts a screen, reads its pages and nested
 * lists through the Screens helpers, taps, then checks the next started activity or what the
 * server's answer puts on screen. The region in Constance's static province, city and area fields
 * is shared state the choice screen reads when it opens, so tests set it before openChoice and the
 * After method clears it.
 */
package com.valvovel.oceandaddy.silkBag;

import static com.valvovel.oceandaddy.silkBag.Screens.row;
import static com.valvovel.oceandaddy.silkBag.Screens.spin;
import static com.valvovel.oceandaddy.silkBag.Screens.started;
import static com.valvovel.oceandaddy.silkBag.Screens.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.silkBagWebView.OceanArticleWebViewActivity;
import com.valvovel.oceandaddy.testing.AppTest;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 育儿知识 / 本地择校: classify trees, a classify's articles (by region), article search. */
@RunWith(RobolectricTestRunner.class)
public class SilkBagTest extends AppTest {

    @After
    public void noLocation() {
        // These region fields are static and outlive a test; clearing them keeps a region set by
        // the local-school tests from giving the next test a second page, which would break the
        // one-page check in the parenting test.
        Constance.province = Constance.city = Constance.area = "";
    }

    private static SilkBagChoiceActivity openChoice() {
        // The route starts the choice screen, and started then checks that it was the next
        // activity launched and builds it from that intent, so the two steps must run in this
        // order with nothing launched between them.
        ARouter.getInstance().build("/silkBag/SilkBagChoiceActivity").navigation();
        SilkBagChoiceActivity choice = started(SilkBagChoiceActivity.class);
        // Gives the pages' first loads time to run before callers read the fragments and their
        // lists.
        advance(500);
        return choice;
    }

    private static View page(SilkBagChoiceActivity choice, int tab) {
        // The tab number is used as an index into the fragment manager's list, so this relies on
        // the pages being added in tab order; tab 0 is 育儿知识 and, when a region is set, tab 1 is
        // 本地择校.
        List<Fragment> pages = choice.getSupportFragmentManager().getFragments();
        return pages.get(tab).getView();
    }

    private static RecyclerView tree(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /** Taps tile t of row r of a classify tree. */
    private static void tapTile(View page, int r, int t) {
        // A tree row holds its own tiles list under the same id, so row lays out the outer tree to
        // reach row r, then the inner list to reach tile t; tapTile(page, 0, 0) taps the first
        // tile of the first row.
        RecyclerView tiles = row(tree(page), r).findViewById(R.id.recyclerView);
        row(tiles, t).findViewById(R.id.layout_bg).performClick();
    }

    /** The article list of a classify's page (SilkBagSearchActivity), once loaded. */
    private static RecyclerView articles(SilkBagSearchActivity screen) {
        advance(100);
        // Reads the fragment at the pager's current item, which assumes fragment order matches
        // pager positions; the advance before it gives the list's first request time to answer.
        View page = screen.getSupportFragmentManager().getFragments().get(((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem()).getView();
        return page.findViewById(R.id.recyclerView);
    }

    @Test
    public void theParentingTreeLeadsToAClassifysArticles() {
        SilkBagChoiceActivity choice = openChoice();
        // No region is set, since the After method cleared it, so only the parenting page is
        // built.
        assertEquals(1, ((ViewPager) choice.findViewById(R.id.view_pager)).getAdapter().getCount());
        View parenting = page(choice, 0);
        // Before an age stage is chosen the tree shows two rows.
        await(() -> tree(parenting).getAdapter().getItemCount() == 2);
        assertEquals("育儿知识", ((TextView) parenting.findViewById(R.id.age_stage)).getText().toString());
        // the age stage picker: 早教启蒙 holds 语言
        parenting.findViewById(R.id.info_layout).performClick();
        // Moving the first wheel to index 1 fires its change listener as a swipe would, and
        // tv_finish then confirms; the test expects that index to be 早教启蒙, whose tree has one row.
        spin(wheels(choice.findViewById(android.R.id.content)).get(0), 1);
        choice.findViewById(R.id.tv_finish).performClick();
        await(() -> tree(parenting).getAdapter().getItemCount() == 1);
        assertEquals("早教启蒙", ((TextView) parenting.findViewById(R.id.age_stage)).getText().toString());
        assertEquals("语言", ((TextView) row(tree(parenting), 0).findViewById(R.id.title)).getText().toString());
        tapTile(parenting, 0, 0);
        // Tapping the tile starts SilkBagSearchActivity, titled with the classify's name.
        SilkBagSearchActivity screen = started(SilkBagSearchActivity.class);
        assertEquals("语言", ((TextView) screen.findViewById(R.id.toolbar_main_title)).getText().toString());
        RecyclerView list = articles(screen);
        await(() -> list.getAdapter().getItemCount() == 1);
        View article = row(list, 0);
        assertEquals("宝宝开口说话的黄金期", ((TextView) article.findViewById(R.id.silk_bag_name)).getText().toString());
        article.findViewById(R.id.silk_bag).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OceanArticleWebViewActivity.class.getName(), open.getComponent().getClassName());
        // An article row passes its id and a page URL built from the server base plus
        // page/article/ and that id, so article 4 opens at page/article/4.
        assertEquals(4, open.getIntExtra("id", 0));
        assertEquals(server.baseUrl() + "page/article/4", open.getStringExtra("url"));
    }

    @Test
    public void localSchoolsListTheArticlesOfTheChosenRegion() {
        // The region must be set before the screen opens, because it decides that a second,
        // local-school page is built: two pages instead of one.
        Constance.province = "广东省";
        Constance.city = "深圳市";
        Constance.area = "南山区";
        SilkBagChoiceActivity choice = openChoice();
        assertEquals(2, ((ViewPager) choice.findViewById(R.id.view_pager)).getAdapter().getCount());
        View local = page(choice, 1);
        await(() -> tree(local).getAdapter().getItemCount() == 1);
        // The location text joins city and area with nothing between them.
        assertEquals("深圳市南山区", ((TextView) local.findViewById(R.id.location_text)).getText().toString());
        // the located region (广东 深圳 南山) holds the 南山区 article
        tapTile(local, 0, 0);
        SilkBagSearchActivity nanshan = started(SilkBagSearchActivity.class);
        RecyclerView found = articles(nanshan);
        await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("南山区优质幼儿园盘点", ((TextView) row(found, 0).findViewById(R.id.silk_bag_name)).getText().toString());
        // another city chosen in the picker: nothing there
        local.findViewById(R.id.location_info).performClick();
        List<NumberPicker> w = wheels(choice.findViewById(android.R.id.content));
        // Index 1 of the first wheel is expected to select 杭州市西湖区; the tree keeps one row, so tile
        // 0 of row 0 now opens that region's list.
        spin(w.get(0), 1);
        choice.findViewById(R.id.tv_finish).performClick();
        assertEquals("杭州市西湖区", ((TextView) local.findViewById(R.id.location_text)).getText().toString());
        tapTile(local, 0, 0);
        SilkBagSearchActivity hangzhou = started(SilkBagSearchActivity.class);
        RecyclerView none = articles(hangzhou);
        // With no articles the screen shows its empty-state layout and hides the list; both must
        // hold before the count is checked.
        await(() -> hangzhou.findViewById(R.id.state_product_layout).getVisibility() == View.VISIBLE && none.getVisibility() == View.GONE);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void aMunicipalityIsFoundUnderItsOwnName() {
        // For a municipality the province and the city carry the same name.
        Constance.province = "北京市";
        Constance.city = "北京市";
        Constance.area = "朝阳区";
        View local = page(openChoice(), 1);
        await(() -> tree(local).getAdapter().getItemCount() == 1);
        tapTile(local, 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tile passes the region as three comma-separated codes, one per level, so the city
        // level is still found although its name equals the province's.
        assertEquals("110000,110100,110105", open.getStringExtra("region"));
    }

    @Test
    public void searchFindsArticlesOfTheTabsKindAndAsksForAWord() {
        // type 1 limits the search to parenting articles.
        ARouter.getInstance().build("/silkBag/SearchSilkBagActivity").withInt("type", 1).navigation();
        SearchSilkBagActivity search = started(SearchSilkBagActivity.class);
        search.findViewById(R.id.txt_search).performClick();
        // An empty word only raises a toast and sends no search.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.searchEditText)).setText("宝宝");
        search.findViewById(R.id.txt_search).performClick();
        // Lets the loading delay pass before the results are read.
        advance(Constance.loadingTime);
        RecyclerView results = search.findViewById(R.id.rv_list);
        // 宝宝 matches three parenting articles.
        await(() -> results.getAdapter().getItemCount() == 3);
        // a parenting search (type 1) leaves the local-school article out
        ((EditText) search.findViewById(R.id.searchEditText)).setText("幼儿园");
        search.findViewById(R.id.txt_search).performClick();
        advance(Constance.loadingTime);
        // The list empties and the empty-state layout shows, rather than keeping the previous
        // three results.
        await(() -> results.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.state_product_layout).getVisibility());
        // started already took the search screen's launch from the queue, so null here means
        // neither search opened another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
