/*
 * Checks the theme editor against the LitePal store: a theme is created with TestSupport.theme,
 * opened in EditZhutiActivity from a running MainActivity, and saved by filling the title and
 * option fields and tapping save. Rows are read back directly through LitePal, options by the
 * theme's sysId, so the asserts see what was written and not what the screen shows.
 */
package com.valletro.game;

import static com.valletro.game.TestSupport.shows;
import static com.valletro.game.TestSupport.started;
import static com.valletro.game.TestSupport.theme;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.valletro.game.activty.ChoujiangActivity;
import com.valletro.game.activty.EditZhutiActivity;
import com.valletro.game.activty.YaoyiyaoActivity;
import com.valletro.game.entity.ZhutiContent;
import com.valletro.game.entity.ZhutiEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditZhutiTest {

    /**
     * Reads the row fresh by id; get(0) requires the row to still exist.
     */
    private static ZhutiEntity saved(long id) {
        return LitePal.where("id=?", String.valueOf(id)).find(ZhutiEntity.class).get(0);
    }

    private static List<String> options(ZhutiEntity zhuti) {
        List<String> options = new ArrayList<>();
        // Options link to a theme through ztSysId matching its sysId, not its row id.
        for (ZhutiContent content : LitePal.where("ztSysId=?", String.valueOf(zhuti.getSysId())).find(ZhutiContent.class)) {
            options.add(content.getContent());
        }
        return options;
    }

    private static EditZhutiActivity editor(MainActivity home, ZhutiEntity zhuti) {
        // start records its intent on the home screen; the editor is then built from that recorded
        // intent, so its extras come from start itself.
        EditZhutiActivity.Companion.start(home, zhuti.getId(), true);
        return Robolectric.buildActivity(EditZhutiActivity.class, started(home, EditZhutiActivity.class)).setup().get();
    }

    private static void save(EditZhutiActivity editor, String title, String content) {
        ((EditText) editor.findViewById(R.id.etZhuti)).setText(title);
        ((EditText) editor.findViewById(R.id.etContent)).setText(content);
        editor.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void aGoodSaveReplacesTheThemeAndOpensItsScreen() {
        ZhutiEntity zhuti = theme("去哪玩", 0, "北京", "上海");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditZhutiActivity editor = editor(home, zhuti);
        assertEquals("去哪玩", ((EditText) editor.findViewById(R.id.etZhuti)).getText().toString());
        // Existing options load one per line, each followed by a newline.
        assertEquals("北京\n上海\n", ((EditText) editor.findViewById(R.id.etContent)).getText().toString());

        ((RadioButton) editor.findViewById(R.id.rb_main2)).setChecked(true);
        // The blank line in the content is dropped, and checking the second radio button stores
        // type 1.
        save(editor, "吃什么", "面条\n\n米饭\n饺子\n");
        assertEquals("吃什么", saved(zhuti.getId()).getTitle());
        assertEquals(1, saved(zhuti.getId()).getType());
        assertEquals(List.of("面条", "米饭", "饺子"), options(zhuti));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存成功"));
        // Saving also updates the home grid's first item and opens the type-1 screen with the same
        // theme id.
        assertEquals("吃什么", home.getAdapter().getData().get(0).getTitle());
        assertEquals(zhuti.getId(), started(editor, ChoujiangActivity.class).getLongExtra("id", 0));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSaveThatLeavesTheTypeAloneKeepsIt() {
        ZhutiEntity zhuti = theme("大冒险", 2, "唱歌", "跳舞");
        EditZhutiActivity editor = editor(Robolectric.buildActivity(MainActivity.class).setup().get(), zhuti);
        // Type 2 preselects the third radio button, and saving then opens YaoyiyaoActivity.
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_main3)).isChecked());
        save(editor, "大冒险", "唱歌\n跳舞");
        assertEquals(2, saved(zhuti.getId()).getType());
        assertEquals(zhuti.getId(), started(editor, YaoyiyaoActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void anEmptyTitleEmptyOptionsOrOneOptionAreRefused() {
        ZhutiEntity zhuti = theme("去哪玩", 0, "北京", "上海");
        EditZhutiActivity editor = editor(Robolectric.buildActivity(MainActivity.class).setup().get(), zhuti);
        // Each row is title, content and expected dialog text: an empty title, options made only
        // of spaces, and a single option once the empty line is dropped.
        String[][] refusals = {{"", "甲\n乙", "请输入主题名称"}, {"新", " \n ", "请输入主题内容选项"}, {"新", "甲\n", "主题内容选项不能少于2个"}};
        for (String[] refusal : refusals) {
            save(editor, refusal[0], refusal[1]);
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refusal[2]));
            // After each refusal the stored theme and options are unchanged and the editor stays
            // open, so the next case starts from the same data.
            assertEquals("去哪玩", saved(zhuti.getId()).getTitle());
            assertEquals(List.of("北京", "上海"), options(zhuti));
            assertFalse(editor.isFinishing());
        }
    }
}
