// Build helper run by pom.xml (antrun, generate-sources): rewrites an AAR or jar whose classes still
// name the old android.support packages to their androidx names, with Jetifier's own processor.
// Usage: java -cp <jetifier class path> tools/Jetify.java <input> <output>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

public class Jetify {
  public static void main(String[] args) {
    Processor processor = Processor.Companion.createProcessor3(
        ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null);
    processor.transform2(
        Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
  }
}
