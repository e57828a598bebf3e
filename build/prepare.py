#!/usr/bin/env python3
"""Resource and library step of the Maven build (generate-sources).

Jetifies the AARs that still name android.support.*, unpacks every AAR that
maven-dependency-plugin copied to target/aar, puts their classes on the class
path (target/classes), makes their res/ readable by Debian's aapt, runs aapt
over src/main/res and them, and writes the R classes: the app's own R (with the
same ids for com.peldevia.zhfx and cn.daldano.mobile.b2b) and one R per library
holding the names of that library's own R.txt.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target'))
AARS, WORK = os.path.join(TARGET, 'aar'), os.path.join(TARGET, 'aar-unpacked')
CLASSES, GEN = os.path.join(TARGET, 'classes'), os.path.join(TARGET, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.peldevia.tzsmart', 'com.peldevia.zhfx', 'cn.daldano.mobile.b2b']


# The served AARs whose classes and layouts still name the support library.
SUPPORT_LIBRARY_AARS = ('com.afollestad.material-dialogs.core-0.9.6.0.aar', 'com.trello.rxlifecycle2.rxlifecycle-android-2.2.2.aar',
                        'com.trello.rxlifecycle2.rxlifecycle-components-2.2.2.aar', 'com.alibaba.arouter-api-1.5.2.aar')
TEST_GROUP = 'androidx.test.'  # Robolectric's own AARs: classes for the tests only


def jetify(aars):
    pairs = []
    for aar in aars:
        out = os.path.join(TARGET, 'aar-jetified', os.path.basename(aar))
        if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(aar):
            pairs += [aar, out]
    if pairs:
        os.makedirs(os.path.join(TARGET, 'aar-jetified'), exist_ok=True)
        cp = os.pathsep.join(glob.glob(os.path.join(TARGET, 'jetifier', '*.jar')))
        subprocess.run(['java', '-cp', cp, os.path.join(ROOT, 'build', 'Jetify.java')] + pairs, check=True)
    return {aar: os.path.join(TARGET, 'aar-jetified', os.path.basename(aar)) for aar in aars}


def extract_classes(jar, into):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('/') or n.upper().startswith('META-INF/MANIFEST'):
                continue
            dest = os.path.join(into, n)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, 'wb') as f:
                f.write(z.read(n))


def rewrite_res(res):
    """The few mechanical rewrites that API 29's aapt needs (shared/GUIDE.md)."""
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
            continue
        for f in glob.glob(os.path.join(res, d, '*.xml')):
            text = open(f, encoding='utf-8').read()
            new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>|\s+android:lStar="[^"]*"', '', text)
            if d.startswith('values'):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                             lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
            else:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(f, 'w', encoding='utf-8').write(new)


def unpack(aar, into=CLASSES):
    dest = os.path.join(WORK, os.path.basename(aar)[:-4])
    stamp = os.path.join(dest, '.stamp')
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        if os.path.isdir(os.path.join(dest, 'res')):
            rewrite_res(os.path.join(dest, 'res'))
        open(stamp, 'w').close()
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            extract_classes(jar, into)
    return dest


def read_symbols(path):
    """R.txt lines: '<type> <class> <name> <value>'."""
    out = []
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            out.append(parts)
    return out


def write_library_r(package, own, final):
    lines = ['package %s;' % package, '', 'public final class R {']
    by_class = {}
    for typ, cls, name, _ in own:
        if (cls, name) in final:
            by_class.setdefault(cls, []).append((typ, name, final[(cls, name)]))
    for cls in sorted(by_class):
        lines.append('  public static final class %s {' % cls)
        for typ, name, value in by_class[cls]:
            lines.append('    public static %s %s = %s;' % (typ, name, value if typ == 'int' else 'new int[] ' + value))
        lines.append('  }')
    lines.append('}')
    dest = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    open(dest, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    aars = sorted(glob.glob(os.path.join(AARS, '*.aar')))
    jetified = jetify([a for a in aars if os.path.basename(a) in SUPPORT_LIBRARY_AARS])
    for a in aars:
        if os.path.basename(a).startswith(TEST_GROUP):
            unpack(a, os.path.join(TARGET, 'test-classes'))
    unpacked = [unpack(jetified.get(a, a)) for a in aars if not os.path.basename(a).startswith(TEST_GROUP)]
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols = os.path.join(TARGET, 'r-txt')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in unpacked:
        if os.path.isdir(os.path.join(d, 'res')):
            cmd += ['-S', os.path.join(d, 'res')]
    if os.path.isdir(os.path.join(ROOT, 'src', 'main', 'assets')):
        cmd += ['-A', os.path.join(ROOT, 'src', 'main', 'assets')]
    cmd += ['-I', FRAMEWORK, '-J', GEN, '--extra-packages', ':'.join(APP_PACKAGES[1:]),
            '--output-text-symbols', symbols, '-F', os.path.join(TARGET, 'app.ap_')]
    subprocess.run(cmd, check=True)
    final = {(c, n): v for _, c, n, v in read_symbols(os.path.join(symbols, 'R.txt'))}
    done = set(APP_PACKAGES)
    for d in unpacked:
        rtxt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        if package not in done:
            done.add(package)
            write_library_r(package, read_symbols(rtxt), final)


if __name__ == '__main__':
    main()
