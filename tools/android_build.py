#!/usr/bin/env python3
"""Android build steps Maven can't do by itself; run by pom.xml in generate-sources.

From the AARs that maven-dependency-plugin copied to target/aars:
1. unpack every classes.jar and libs/*.jar into target/classes, so that they are on the compile and
   test class paths (Maven resolves no AAR, and a system-scope jar must exist before the build starts);
2. copy each AAR's res/ with the patches Debian's aapt (v0.2, framework API 29) needs;
3. run aapt over src/main/res, src/main/assets and those copies: R for com.overseaview.meta and,
   trimmed to its R.txt, for each library package, plus target/resources.ap_;
4. write com/android/tools/test_config.properties for Robolectric, with the app's manifest merged with
   ui-test-manifest's (the ComponentActivity that Compose test rules launch).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
LSTAR = 0x01010647


def unpack(aars):
    libs = []
    for f in sorted(os.listdir(aars)):
        if not f.endswith('.aar'):
            continue
        d = os.path.join(T, 'aar', f[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(aars, f)) as z:
                z.extractall(d)
        libs.append(d)
    return libs


def merge_jars(libs, out):
    marker = os.path.join(T, 'aar-classes.done')
    if os.path.exists(marker):
        return
    seen = set()
    for d in libs:
        jars = [os.path.join(d, 'classes.jar')]
        if os.path.isdir(os.path.join(d, 'libs')):
            jars += [os.path.join(d, 'libs', j) for j in sorted(os.listdir(os.path.join(d, 'libs')))]
        for j in jars:
            if not os.path.exists(j):
                continue
            with zipfile.ZipFile(j) as z:
                names = [n for n in z.namelist() if n not in seen and not n.endswith('/')
                         and n != 'META-INF/MANIFEST.MF' and not re.match(r'META-INF/.*\.(SF|RSA|DSA|EC)$', n)]
                seen.update(names)
                z.extractall(out, names)
    open(marker, 'w').close()


def patch_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    return text, macros


def patch_res(src, dst):
    macros = {}
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        q = re.search(r'-v(\d+)(?:-|$)', rel)
        if q and int(q.group(1)) >= 30:
            continue
        for f in files:
            s, t = os.path.join(dirpath, f), os.path.join(dst, rel, f)
            os.makedirs(os.path.dirname(t), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy(s, t)
                continue
            text = open(s, encoding='utf-8').read()
            if rel.startswith('values'):
                text, m = patch_values(text)
                macros.update(m)
            else:
                text = text.replace('"@id/', '"@+id/')
                if rel.startswith('color'):
                    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
            open(t, 'w', encoding='utf-8').write(text)
    if macros:
        for dirpath, _, files in os.walk(dst):
            for f in files:
                if f.endswith('.xml'):
                    p = os.path.join(dirpath, f)
                    text = open(p, encoding='utf-8').read()
                    new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                    for _ in range(3):
                        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
                    if new != text:
                        open(p, 'w', encoding='utf-8').write(new)


def package_of(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


def symbols(d):
    out = set()
    p = os.path.join(d, 'R.txt')
    if os.path.exists(p):
        for line in open(p):
            parts = line.split()
            if len(parts) >= 3:
                out.add((parts[1], parts[2]))
    return out


def trim_r(path, keep):
    """Keeps in an aapt R.java only the fields named in keep {(class, name)}."""
    out, cls = [], None
    lines = re.sub(r'\s*/\*.*?\*/', '', open(path).read(), flags=re.S).split('\n')
    i = 0
    while i < len(lines):
        line = lines[i]
        m = re.match(r'\s*public static final class (\w+) \{', line)
        if m:
            cls = m.group(1)
        f = re.match(r'\s*public static (?:final )?int(\[\])? (\w+)\s*=', line)
        if f:
            stmt = [line]
            while not stmt[-1].rstrip().endswith(';'):
                i += 1
                stmt.append(lines[i])
            if (cls, f.group(2)) in keep:
                out.extend(stmt)
            i += 1
            continue
        out.append(line)
        i += 1
    open(path, 'w').write('\n'.join(out))


def add_lstar(path):
    """androidx.core reads ColorStateListItem_android_lStar on SDK 31+; aapt of API 29 drops it."""
    text = open(path).read()
    m = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\};', text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        return
    ids = sorted([int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))] + [LSTAR])
    names = dict((int(v), n) for n, v in re.findall(r'public static final int (ColorStateListItem_\w+)\s*=\s*(\d+);', text))
    old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
    if len(names) != len(old):
        return
    text = text.replace(m.group(0), 'public static final int[] ColorStateListItem = {%s};'
                        % ','.join('0x%08x' % x for x in ids))
    for idx, attr in enumerate(old):
        text = re.sub(r'(public static final int %s\s*=\s*)\d+;' % names[idx], r'\g<1>%d;' % ids.index(attr), text)
    text = text.replace('public static final int[] ColorStateListItem =',
                        'public static final int ColorStateListItem_android_lStar=%d;\n'
                        '        public static final int[] ColorStateListItem =' % ids.index(LSTAR))
    open(path, 'w').write(text)


def main():
    libs = unpack(os.path.join(T, 'aars'))
    merge_jars(libs, os.path.join(T, 'classes'))
    res_dirs, pkgs = [], {}
    for d in libs:
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            dst = os.path.join(T, 'aar-res', os.path.basename(d))
            if not os.path.isdir(dst):
                patch_res(os.path.join(d, 'res'), dst)
            res_dirs.append(dst)
        syms = symbols(d)
        if syms:
            pkgs.setdefault(package_of(d), set()).update(syms)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    # The package Robolectric loads carries the app's manifest merged with ui-test-manifest's
    # ComponentActivity (which Compose test rules launch), as a test build merges it.
    test_manifest = os.path.join(T, 'test-manifest', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(test_manifest), exist_ok=True)
    with open(test_manifest, 'w') as f:
        f.write(open(MANIFEST).read().replace('</application>', '    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', test_manifest,
           '-I', FRAMEWORK, '-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-J', gen, '--extra-packages', ':'.join(sorted(pkgs)), '--min-sdk-version', '23',
            '--target-sdk-version', '35', '-F', os.path.join(T, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    app_r = os.path.join(gen, 'com/overseaview/meta/R.java')
    text = re.sub(r'\s*/\*.*?\*/', '', open(app_r).read(), flags=re.S)
    open(app_r, 'w').write(text)
    for pkg, keep in pkgs.items():
        p = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
        trim_r(p, keep)
        add_lstar(p)
    cfg = os.path.join(T, 'generated-test-resources', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.overseaview.meta\n'
                % (os.path.join(T, 'resources.ap_'), test_manifest))


main()
