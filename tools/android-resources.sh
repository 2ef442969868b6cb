#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries onto the class path, compiles all
# resources with Debian's aapt into target/resources.ap_ and writes R for the app and for each library
# package, plus the test_config.properties that Robolectric reads.
# Usage: tools/android-resources.sh <framework-res.apk>
set -euo pipefail
fw=$1
t=target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

# The old aapt needs three rewrites of AAR resources (never of src/main/res): in values, <id name="x"/>
# becomes <item type="id" name="x"/> and android: attributes lose their format; elsewhere "@id/" becomes
# "@+id/" (forward references), except @id/android:.
rewrite() {
    local res=$1/res
    [ -d "$res" ] || return 0
    find "$res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g; s/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g' {} +
    find "$res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/="\@id\/(?!android:)/="\@+id\//g' {} +
}

# unpack <list file> <classes dir> [<list of AARs to skip>]
unpack() {
    local aar name dir
    for aar in $(tr ':' '\n' < "$1"); do
        name=$(basename "$aar" .aar)
        if [ -n "${3:-}" ] && tr ':' '\n' < "$3" | grep -qx "$aar"; then continue; fi
        dir=$t/aar/$name
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            rewrite "$dir"
        fi
        if [ ! -f "$2/.aar-$name" ]; then
            for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
                [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
            done
            rm -rf "$2/module-info.class" "$2/META-INF/versions"
            touch "$2/.aar-$name"
        fi
        echo "$dir"
    done
}

aars=$(unpack "$t/aar-main.txt" "$t/classes")
unpack "$t/aar-test.txt" "$t/test-classes" "$t/aar-main.txt" > /dev/null

args=(-S src/main/res)
for res in stubs/*/res; do [ -d "$res" ] && args+=(-S "$res"); done
for dir in $aars; do [ -d "$dir/res" ] && args+=(-S "$dir/res"); done
[ -d src/main/assets ] && args+=(-A src/main/assets)
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" "${args[@]}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --output-text-symbols "$t"

# Library code reads its own R class: write one per library package with the names of its R.txt
# (for a stub, the names its res defines) and the values aapt gave them.
python3 - "$t" $aars <<'EOF'
import os, re, sys, glob, xml.etree.ElementTree as ET
t, dirs = sys.argv[1], sys.argv[2:]
app = {}
for line in open(os.path.join(t, 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    app[(typ, name)] = (kind, value)
def write(package, names):
    if package == 'com.yj.yanjiu':
        return
    out = os.path.join(t, 'generated-sources/r', package.replace('.', '/'))
    os.makedirs(out, exist_ok=True)
    types = {}
    for typ, name in names:
        if (typ, name) in app:
            types.setdefault(typ, {})[name] = app[(typ, name)]
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for typ in sorted(types):
            f.write('    public static final class %s {\n' % typ)
            for name, (kind, value) in sorted(types[typ].items()):
                if kind == 'int[]':
                    value = 'new int[] ' + value
                f.write('        public static %s %s = %s;\n' % (kind, name, value))
            f.write('    }\n')
        f.write('}\n')
for d in dirs:
    rtxt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if os.path.exists(rtxt) and os.path.exists(manifest):
        package = ET.parse(manifest).getroot().get('package')
        write(package, [tuple(l.split(' ', 3)[1:3]) for l in open(rtxt) if l.strip()])
for res in glob.glob('stubs/*/res'):
    java = os.path.join(os.path.dirname(res), 'src/main/java')
    used = set()
    for src in glob.glob('src/main/java/**/*.java', recursive=True):
        used.update(re.findall(r'([a-z][\w.]*)\.R\.', open(src, encoding='utf-8').read()))
    packages = [p for p in used if os.path.isdir(os.path.join(java, p.replace('.', '/')))]
    names = []
    for xml in glob.glob(res + '/values*/*.xml'):
        for e in ET.parse(xml).getroot():
            typ = e.get('type') if e.tag == 'item' else e.tag
            names.append((typ, e.get('name').replace('.', '_')))
    for package in packages:
        write(package, names)
EOF

mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.yj.yanjiu
EOF
