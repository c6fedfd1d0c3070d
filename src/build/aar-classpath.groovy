// Puts every resolved AAR's classes.jar on Maven's classpaths (runs inside Maven through gmavenplus, phase initialize).
// Unpacks each .aar into target/aars/<groupId>/<artifactId>/, re-points the artifact at its classes.jar with a jar
// handler, adds libs/*.jar as extra artifacts, and writes target/aars/index.tsv for aapt.sh.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory, 'aars')
target.mkdirs()
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def extra = []
def index = new StringBuilder()
project.artifacts.each { a ->
    if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) return
    def dir = new File(target, "${a.groupId}/${a.artifactId}")
    def stamp = new File(dir, '.stamp')
    if (!stamp.exists() || stamp.text != a.file.path) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.isDirectory()) return
                def n = e.name
                if (n == 'classes.jar' || n == 'R.txt' || n == 'AndroidManifest.xml' || n.startsWith('libs/')
                        || n.startsWith('res/') || n.startsWith('assets/')) {
                    def out = new File(dir, n)
                    out.parentFile.mkdirs()
                    zip.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
                }
            }
        }
        stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    index << "${a.groupId}\t${a.artifactId}\t${a.scope}\t${dir.path}\n"
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { lib ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-${lib.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        x.file = lib
        extra << x
    }
}
new File(target, 'index.tsv').text = index.toString()
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.resolvedArtifacts = all
}
// The copy of the SDK's sources (maven-resources-plugin, next in this phase) starts from an empty folder.
new File(project.properties['sdk.sources'].toString()).deleteDir()
