import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Build tool: prints "type name id" for each int constant of the given resource-id classes (see build/aapt.sh). */
public class ResourceIdDump {
    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i += 2) {
            String type = args[i];
            for (Field field : Class.forName(args[i + 1]).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                    System.out.println(type + " " + field.getName() + " " + field.getInt(null));
                }
            }
        }
    }
}
