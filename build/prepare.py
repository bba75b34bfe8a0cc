#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do, with Debian's aapt.

1. Unzips the AARs that maven-dependency-plugin copied to target/aars; their classes.jar and libs/*.jar go
   into target/classes (androidx.test AARs into target/test-classes).
2. Rewrites copies of every library's res and the app's res so that aapt 1 (API 29) links them
   (shared/BUILD.md section 4), links them with the manifest into target/resources.ap_ and compiles the
   generated R classes into target/classes.
3. Assembles the sources to compile in target/src-main: src/main/java less build/leftout.txt, and stubs/.
   As the Android Gradle plugin's view binding does, each layout of the app gets a binding class
   (app.databinding.<Layout>Binding), unless the tree already holds one of that name or build/leftout.txt
   names the layout (its views wait for a class not yet compiled).
4. Writes the test config that Robolectric's binary resource mode reads.
usage: prepare.py BASEDIR ANDROID_ALL_JAR
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1])
T = os.path.join(BASE, 'target')
APP_PACKAGE = 'com.app.resort.audio.cutter.music.editor'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
A = 'http://schemas.android.com/apk/res/android'


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout[-20000:] + r.stderr[-20000:])
        sys.exit('prepare.py: failed: ' + ' '.join(cmd[:3]))
    return r.stdout


def unpack_aars():
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, 'aar', name)
        test = name.startswith('androidx.test')
        dest = os.path.join(T, 'test-classes' if test else 'classes')
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        marker = os.path.join(dest, 'META-INF', 'aars', name)
        if not os.path.exists(marker):
            os.makedirs(dest, exist_ok=True)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if member.endswith('module-info.class') or member == 'META-INF/MANIFEST.MF':
                                continue
                            z.extract(member, dest)
            os.makedirs(os.path.dirname(marker), exist_ok=True)
            open(marker, 'w').close()
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(out, 'R.txt')
        has_r = os.path.exists(rtxt) and os.path.getsize(rtxt) > 0
        res = os.path.join(out, 'res')
        libs.append((name, package, has_r, res if os.path.isdir(res) else None, test))
    return libs


def framework_attrs():
    cache = os.path.join(T, 'framework-attrs.txt')
    if not os.path.exists(cache):
        out = run(['aapt', 'dump', 'resources', FRAMEWORK])
        names = re.findall(r'spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+):', out)
        open(cache, 'w').write('\n'.join(names))
    return set(open(cache).read().split())


def api_level(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return int(m.group(1)) if m else 0


def rewrite_all(res_dirs):
    """res_dirs: list of (source res dir, dest res dir). Returns the set of local attrs to declare."""
    fw = framework_attrs()
    macros, ids = {}, set()
    texts = {}
    # first pass: read every XML file, collect macros and ids
    for src, dst in res_dirs:
        os.makedirs(dst, exist_ok=True)
        for folder in sorted(os.listdir(src)):
            if api_level(folder) >= 30:
                continue
            for f in sorted(os.listdir(os.path.join(src, folder))):
                p = os.path.join(src, folder, f)
                kind = folder.split('-')[0]
                if kind == 'navigation':
                    kind = 'xml'
                    folder = 'xml' + folder[len('navigation'):]
                q = os.path.join(dst, folder, f)
                if not f.endswith('.xml'):
                    texts[q] = (p, None)
                    continue
                t = re.sub(r'<!--.*?-->', '', open(p, encoding='utf-8').read(), flags=re.S)
                if kind == 'values':
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
                        macros[m.group(1)] = m.group(2).strip()
                    t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
                ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', t))
                texts[q] = (p, t)
    local_attrs = set()

    def fix_styleable(m):
        body, seen, out = m.group(2), set(), []
        for a in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)', body, re.S):
            s = a.group(0)
            name = re.search(r'name="([^"]+)"', s).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith('android:'):
                attr = name[8:]
                if attr in fw:
                    s = '<attr name="%s"/>' % name
                else:
                    local_attrs.add('android_' + attr)
                    s = '<attr name="android_%s"/>' % attr
            out.append(s)
        return m.group(1) + '\n    '.join(out) + '</declare-styleable>'

    def fix_values(t):
        t = re.sub(r'<(public|staging-public-group|staging-public-group-final|overlayable)\b.*?(/>|</\1>)', '', t,
                   flags=re.S)
        t = re.sub(r'<public-group\b.*?</public-group>', '', t, flags=re.S)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)

        def dimen(m):
            v = m.group(2).strip()
            if v.endswith('%'):
                return '<item type="dimen" format="fraction" name="%s">%s</item>' % (m.group(1), v)
            if re.fullmatch(r'-?[0-9.]+', v):
                return '<item type="dimen" format="float" name="%s">%s</item>' % (m.group(1), v)
            return m.group(0)
        t = re.sub(r'<dimen name="([^"]+)">([^<]*)</dimen>', dimen, t)
        t = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>', fix_styleable, t, flags=re.S)

        def style_item(m):
            name = m.group(1)
            if name.startswith('android:') and name[8:] not in fw:
                return ''
            return m.group(0)
        t = re.sub(r'<item name="([^"]+)"[^>]*?(/>|>.*?</item>)', style_item, t, flags=re.S)
        return t

    def fix_attrs(t):
        # android:X attributes that API 29 does not know
        def attr(m):
            return '' if m.group(1) not in fw else m.group(0)
        return re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', attr, t)

    for q, (p, t) in texts.items():
        os.makedirs(os.path.dirname(q), exist_ok=True)
        if t is None:
            shutil.copyfile(p, q)
            continue
        for name, value in macros.items():
            t = t.replace('@macro/' + name, value)
        t = t.replace('@navigation/', '@xml/')
        kind = os.path.basename(os.path.dirname(q)).split('-')[0]
        if kind == 'values':
            t = fix_values(t)
        else:
            t = fix_attrs(t)
            if 'aapt:attr' in t:
                t = extract_inline(q, t)
        open(q, 'w', encoding='utf-8').write(t)
    return ids, local_attrs


INLINE_TYPE = {'drawable': 'drawable', 'animation': 'animator', 'interpolator': 'interpolator',
               'src': 'drawable', 'fillColor': 'color', 'strokeColor': 'color'}


def extract_inline(q, t):
    """aapt 2's inline <aapt:attr> resources become files of their own."""
    folder, f = os.path.split(q)
    base = f[:-4]
    count = [0]

    def repl(m):
        owner_open, attr, inner = m.group(1), m.group(2), m.group(3).strip()
        local = attr.split(':')[-1]
        kind = INLINE_TYPE.get(local, 'drawable')
        name = '%s__%d' % (base, count[0])
        count[0] += 1
        sub = os.path.join(os.path.dirname(folder), kind, name + '.xml')
        os.makedirs(os.path.dirname(sub), exist_ok=True)
        if 'xmlns:android' not in inner.split('>')[0]:
            inner = re.sub(r'^<([A-Za-z-]+)', r'<\1 xmlns:android="%s"' % A, inner, 1)
        if 'aapt:attr' in inner:
            if 'xmlns:aapt' not in inner.split('>')[0]:
                inner = re.sub(r'^<([A-Za-z-]+)', r'<\1 xmlns:aapt="http://schemas.android.com/aapt"', inner, 1)
            inner = extract_inline(sub, inner)
        open(sub, 'w').write(inner)
        return owner_open.rstrip('>') + ' %s="@%s/%s">' % (attr, kind, name)

    pattern = re.compile(r'(<[A-Za-z-]+\b[^<>]*?>)\s*<aapt:attr name="([^"]+)">(.*?)</aapt:attr>', re.S)
    while True:
        new = pattern.sub(repl, t, 1)
        if new == t:
            break
        t = new
    return t


def resources(libs):
    app_res = os.path.join(BASE, 'src', 'main', 'res')
    manifest = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
    h = hashlib.sha1()
    for root, _, files in sorted(os.walk(app_res)):
        for f in sorted(files):
            p = os.path.join(root, f)
            h.update(p.encode() + open(p, 'rb').read())
    h.update(open(manifest, 'rb').read())
    h.update(open(__file__, 'rb').read())
    h.update(' '.join(n for n, *_ in libs).encode())
    stamp = os.path.join(T, 'res.stamp')
    if os.path.exists(stamp) and open(stamp).read() == h.hexdigest():
        return
    work = os.path.join(T, 'res')
    shutil.rmtree(work, ignore_errors=True)
    pairs = [(app_res, os.path.join(work, '0-app'))]
    pairs += [(res, os.path.join(work, name)) for name, _, _, res, test in libs if res and not test]
    ids, local_attrs = rewrite_all(pairs)
    extra = os.path.join(work, '1-generated', 'values')
    os.makedirs(extra)
    with open(os.path.join(extra, 'generated.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            out.write('  <item type="id" name="%s"/>\n' % i)
        for a in sorted(local_attrs):
            out.write('  <attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n'
                      % a)
        out.write('</resources>\n')
    m = open(manifest, encoding='utf-8').read().replace('${applicationId}', APP_PACKAGE)
    fw = framework_attrs()
    m = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', lambda x: '' if x.group(1) not in fw else x.group(0), m)
    merged = os.path.join(T, 'AndroidManifest.xml')
    open(merged, 'w').write(m)
    gen = os.path.join(T, 'gen-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, p, has_r, res, test in libs if has_r and not test and p != APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', merged,
           '-I', FRAMEWORK, '-S', pairs[0][1], '-S', os.path.dirname(extra)]
    for _, d in pairs[1:]:
        cmd += ['-S', d]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(packages), '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    run(cmd)
    # aapt 1 has no navigation type: the app's R gets one whose fields are the nav graphs under xml
    nav = os.path.join(app_res, 'navigation')
    rjava = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    if os.path.isdir(nav):
        src = open(rjava).read()
        names = [f[:-4] for f in os.listdir(nav) if f.endswith('.xml')]
        xml_class = re.search(r'public static final class xml \{(.*?)\n    \}', src, re.S).group(1)
        fields = [l for l in xml_class.splitlines() if re.search(r' int (%s)=' % '|'.join(names), l)]
        src = src.replace('public static final class xml {',
                          'public static final class navigation {\n' + '\n'.join(fields) +
                          '\n    }\n    public static final class xml {', 1)
        open(rjava, 'w').write(src)
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-d', classes]
        + glob.glob(os.path.join(gen, '**', '*.java'), recursive=True))
    open(stamp, 'w').write(h.hexdigest())


def sources():
    left_out = set()
    for line in open(os.path.join(BASE, 'build', 'leftout.txt'), encoding='utf-8'):
        line = line.strip()
        if line and not line.startswith('#'):
            left_out.add(line.split('\t')[0].split(' ')[0])
    out = os.path.join(T, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    for top in ('src/main/java', 'stubs'):
        root = os.path.join(BASE, top)
        for d, _, files in os.walk(root):
            for f in files:
                p = os.path.join(d, f)
                rel = os.path.relpath(p, BASE)
                if rel in left_out or not f.endswith(('.kt', '.java')):
                    continue
                q = os.path.join(out, os.path.relpath(p, root))
                os.makedirs(os.path.dirname(q), exist_ok=True)
                os.symlink(p, q)
    bindings(out, left_out)


BINDING_PACKAGE = 'app.databinding'
VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'WebView': 'android.webkit'}


def camel(name, upper):
    parts = [p for p in re.split(r'_', name) if p]
    s = ''.join(p[0].upper() + p[1:] for p in parts)
    return s if upper else s[0].lower() + s[1:]


def field(name):
    """A view's field name as view binding gives it: the id's first letter kept, underscores dropped."""
    parts = [p for p in re.split(r'_', name) if p]
    return parts[0] + ''.join(p[0].upper() + p[1:] for p in parts[1:])


def view_type(tag):
    return tag if '.' in tag else VIEW_PACKAGES.get(tag, 'android.widget') + '.' + tag


def bindings(out, left_out=()):
    """Writes a view binding class for each layout, as the Android Gradle plugin generates them."""
    import xml.etree.ElementTree as ET
    layout_dir = os.path.join(BASE, 'src', 'main', 'res', 'layout')
    pkg_dir = os.path.join(out, *BINDING_PACKAGE.split('.'))
    if not os.path.isdir(layout_dir):
        return
    for f in sorted(os.listdir(layout_dir)):
        layout = f[:-4]
        cls = camel(layout, True) + 'Binding'
        own = os.path.join(BASE, 'src', 'main', 'java', *BINDING_PACKAGE.split('.'), cls)
        if os.path.exists(own + '.java') or os.path.exists(own + '.kt'):
            continue
        if 'src/main/res/layout/' + f in left_out:  # linked, but its binding waits for a view class
            continue
        root = ET.parse(os.path.join(layout_dir, f)).getroot()
        fields = []  # (field name, type, id, included binding or None)

        def walk(e):
            vid = e.get('{%s}id' % A)
            if vid and vid.startswith('@+id/') or vid and vid.startswith('@id/'):
                name = vid.split('/', 1)[1]
                if e.tag == 'include':
                    inc = e.get('layout').split('/', 1)[1]
                    fields.append((field(name), camel(inc, True) + 'Binding', name, True))
                elif e is not root and e.tag not in ('fragment', 'merge', 'requestFocus'):
                    fields.append((field(name), view_type(e.tag), name, False))
            for c in e:
                walk(c)
        walk(root)
        root_type = view_type(root.tag)
        lines = ['// Generated by build/prepare.py from res/layout/%s, as view binding does.' % f,
                 'package %s;' % BINDING_PACKAGE, '',
                 'import android.view.LayoutInflater;', 'import android.view.View;',
                 'import android.view.ViewGroup;', 'import androidx.viewbinding.ViewBinding;',
                 'import androidx.viewbinding.ViewBindings;',
                 'import %s.R;' % APP_PACKAGE, '',
                 'public final class %s implements ViewBinding {' % cls,
                 '  public final %s rootView;' % root_type]
        lines += ['  public final %s %s;' % (t, n) for n, t, _, _ in fields]
        lines += ['', '  private %s(%s) {' % (cls, ', '.join(['%s rootView' % root_type] +
                                                               ['%s %s' % (t, n) for n, t, _, _ in fields])),
                  '    this.rootView = rootView;']
        lines += ['    this.%s = %s;' % (n, n) for n, _, _, _ in fields]
        lines += ['  }', '', '  @Override', '  public %s getRoot() {' % root_type, '    return rootView;', '  }', '',
                  '  public static %s inflate(LayoutInflater inflater) {' % cls,
                  '    return inflate(inflater, null, false);', '  }', '',
                  '  public static %s inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {'
                  % cls,
                  '    View root = inflater.inflate(R.layout.%s, parent, false);' % layout,
                  '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '',
                  '  public static %s bind(View rootView) {' % cls]
        args = ['(%s) rootView' % root_type]
        for n, t, vid, inc in fields:
            lines.append('    View %sView = ViewBindings.findChildViewById(rootView, R.id.%s);' % (n, vid))
            lines.append('    if (%sView == null) {' % n)
            lines.append('      throw new NullPointerException("Missing required view with ID: " + '
                         'rootView.getResources().getResourceName(R.id.%s));' % vid)
            lines.append('    }')
            args.append('%s.bind(%sView)' % (t, n) if inc else '(%s) %sView' % (t, n))
        lines += ['    return new %s(%s);' % (cls, ', '.join(args)), '  }', '}', '']
        os.makedirs(pkg_dir, exist_ok=True)
        open(os.path.join(pkg_dir, cls + '.java'), 'w').write('\n'.join(lines))


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(T, 'AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    libs = unpack_aars()
    resources(libs)
    sources()
    test_config()
