# Builds and tests the app. Maven puts no AAR on a class path: their classes go in target/classes.
set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar
cd target
S=; P=; mkdir -p gen formula
for a in dependency/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  S="$S -S $d/res"
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
sed -i -e 's/<id name/<item type="id" name/' -e /lStar/d $(find dependency -name values.xml)
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -m -J gen -F res.apk
javac -d classes $(find gen -name R.java)
python3 -m http.server -b 127.0.0.1 -d formula 8000 &
trap "kill $!" EXIT
cd ..
mvn test
