/*
 * Checks the salesman's home tab. The home-info answer's counts (42, 3, 5) fill the three figure
 * fields, and an isDirect of 0 hides the deposit entry. The shelves entry switches to the shelves
 * tab, and a server error code comes up as a toast. The contract PDF is downloaded into the app's
 * files folder and opened in a PDF view. Each test gets its signed-in home from home(int) of the
 * shared base class.
 */
package com.brarenia.gradevin.jobs.ywy;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.ShowPdfActivity;
import com.brarenia.gradevin.fragments.ywy.YwyShelvesFragment;
import com.brarenia.gradevin.utils.SpUtils;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The salesman's home tab and its contract. */
public class YwyHomeTest extends YwyHomeScreens {

    @Test
    public void homeShowsFiguresAndOpensShelvesTab() {
        // With isDirect 0 the deposit entry is hidden; the three figures come from shopCount,
        // currShopCount and waitCheckShopCount of homeInfo.
        MainActivity main = home(0);
        assertEquals("42", ((TextView) main.findViewById(R.id.tv_mernum)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_mernum_today)).getText().toString());
        assertEquals("5", ((TextView) main.findViewById(R.id.tv_mer_waitcheckd)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_deposit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_ywy).getVisibility());
        // The loaded agent name is also kept in SpUtils under the key "agentName".
        assertEquals("星河代理", SpUtils.getValue("agentName"));

        // Tapping the shelves text checks the matching bottom radio button and puts the shelves
        // fragment in under the tag "fragmentYwyShelves".
        click(main.findViewById(R.id.tv_shelves));
        assertTrue(((RadioButton) main.findViewById(R.id.btn_shelves)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragmentYwyShelves") instanceof YwyShelvesFragment);
    }

    @Test
    public void directAgentKeepsDepositEntryAndServerErrorIsShown() {
        assertEquals(View.VISIBLE, home(1).findViewById(R.id.tv_deposit).getVisibility());

        // The first home is already loaded, so this error answer only reaches the second
        // MainActivity; its message (code 1) is shown as a toast.
        answer("getMyAgentHomeInfo", "{\"code\":1,\"message\":\"登录已过期\"}");
        start(MainActivity.class);
        waitForToast("登录已过期");
    }

    @Test
    public void contractPdfIsDownloadedIntoPdfView() throws Exception {
        // A minimal PDF body, compared byte for byte with the file the screen saves.
        final String pdf = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n";
        answer("/agent/tpl/contract.pdf", pdf);
        MainActivity main = home(1);
        click(main.findViewById(R.id.tv_hetong));
        final ShowPdfActivity show = (ShowPdfActivity) follow(main);
        assertEquals("电子合同", ((TextView) show.findViewById(R.id.tv_title)).getText().toString());
        final PDFView view = show.findViewById(R.id.pdfview);
        // The download runs asynchronously; the PDF view's private "file" field is set only once
        // loading starts, so the test polls it through reflection.
        waitUntil(() -> ReflectionHelpers.getField(view, "file") != null);
        File file = ReflectionHelpers.getField(view, "file");
        // The contract is saved as contract.pdf directly under the app's files directory.
        assertEquals(new File(show.getFilesDir(), "contract.pdf").getAbsolutePath(), file.getAbsolutePath());
        assertEquals(pdf, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals("/agent/tpl/contract.pdf", request("contract.pdf").getPath());
    }
}
