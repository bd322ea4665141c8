# Unpacks the AARs that dependency:copy-dependencies put in target/aar onto the class path, and makes R with Debian's aapt.
set -e
cd target
mkdir -p classes gen
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf $d
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  find $d/res -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  res="$res -S $d/res"
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets -J gen -F app.apk --extra-packages ${pk#:}
javac -nowarn -d classes $(find gen -name '*.java')
