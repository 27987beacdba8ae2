/*
 * Copies a jar entry by entry, rewriting each class file so that type names starting with one of
 * the listed android.support prefixes point at their replacement package, and copying every other
 * entry unchanged. The static map holds prefix pairs, and the anonymous Remapper in main checks
 * each name against them in insertion order. ASM's ClassRemapper applies that Remapper to the
 * names and descriptors of each class while a ClassReader feeds a ClassWriter. The first argument
 * is the input jar and the second is the output jar.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step (build/prepare.sh): rewrites a library jar compiled against android.support to the androidx names, as
 * Gradle's jetifier would. Only the classes the served SmartRefreshLayout and old data-binding jars use. Usage: Jetify in.jar out.jar
 */
public class Jetify {
    /**
     * Insertion order matters because map returns on the first key that is a prefix of the name,
     * so a longer key must be put before any shorter key it starts with.
     */
    private static final Map<String, String> PREFIXES = new LinkedHashMap<>();

    static {
        PREFIXES.put("android/support/annotation/", "androidx/annotation/");
        PREFIXES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        PREFIXES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        PREFIXES.put("android/support/v4/app/", "androidx/fragment/app/");
        PREFIXES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        PREFIXES.put("android/support/v4/util/LongSparseArray", "androidx/collection/LongSparseArray");
        PREFIXES.put("android/support/v4/util/Pools", "androidx/core/util/Pools");
        PREFIXES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        // This entry must stay above the v4/view entry below it; otherwise
        // android/support/v4/view/animation/X would become androidx/core/view/animation/X instead
        // of androidx/interpolator/view/animation/X.
        PREFIXES.put("android/support/v4/view/animation/", "androidx/interpolator/view/animation/");
        PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
        PREFIXES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        PREFIXES.put("android/support/v7/widget/CardView", "androidx/cardview/widget/CardView");
        PREFIXES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        PREFIXES.put("android/support/v7/widget/SwitchCompat", "androidx/appcompat/widget/SwitchCompat");
    }

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> prefix : PREFIXES.entrySet()) {
                    if (name.startsWith(prefix.getKey())) {
                        // Keeps whatever follows the prefix, so nested classes follow their outer
                        // class: android/support/v7/widget/RecyclerView$Adapter becomes
                        // androidx/recyclerview/widget/RecyclerView$Adapter.
                        return prefix.getValue() + name.substring(prefix.getKey().length());
                    }
                }
                // Names that match no key, including all platform and other library types, are
                // returned unchanged.
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // Flags 0 recompute neither frames nor max stack; only names change here, not
                    // the shape of the bytecode.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry that carries only the name lets the output stream compute size and
                // checksum for the rewritten bytes instead of reusing the input's.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
            }
        }
    }
}
