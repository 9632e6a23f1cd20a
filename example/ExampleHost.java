import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.talnenor.yizhiyun.YzyDelegate;
import cn.talnenor.yizhiyun.module.XlinkModule;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the engine's part, under Robolectric: starts the app through YzyDelegate, creates one
 * XlinkModule, runs the script calls of the file named by -Dcalls (a call a line: the method name,
 * then its JSON parameters) and prints what each returns and each callback. Last, the main looper
 * runs what is pending, delayed tasks included, so that late callbacks show too.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this app start, startSmartLink answers 0 (see XlinkModuleTest), so it runs
        // before any call.
        new YzyDelegate().onApplicationCreate(app, new AppInfo());
        UZWebView webView = new UZWebView(app);
        XlinkModule module = new XlinkModule(webView);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            // Splits at the first run of blanks only, so the JSON may hold spaces; a bare method
            // name gets "{}".
            String[] call = line.trim().split("\\s+", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            // A name with no matching jsmethod_..._sync method throws here and ends the run.
            Object result = XlinkModule.class.getMethod("jsmethod_" + call[0] + "_sync", UZModuleContext.class)
                    .invoke(module, new UZModuleContext(call.length > 1 ? call[1] : "{}", webView));
            if (result != null) {
                System.out.println("= " + result);
            }
        }
        // Runs delayed tasks too, such as a SmartLink time-out posted 60000 ms ahead.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }
}
