// Stand-in for the game launcher, the host program that loads compat classes into the game's JVM.
// It loads each class named in its arguments, in order, and calls its
// public static void run(ClassLoaderControl) with a ClassLoaderControl of its own.
import pro.gravit.utils.launch.ClassLoaderControl;

public class LauncherStandIn {
    public static void main(String[] args) throws Exception {
        ClassLoaderControl control = new ClassLoaderControl() {};
        for (String name : args) {
            Class.forName(name).getMethod("run", ClassLoaderControl.class).invoke(null, control);
        }
    }
}
