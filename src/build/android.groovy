// Android build steps that Maven has no plugin for. Run by gmavenplus-plugin at generate-sources
// (bindings: project, session, log).  Plain JDK + Maven's own resolver + Debian's aapt.
//
// 1. AAR dependencies.  Maven resolves .aar files but puts none on a class path, and many
//    Gradle-published POMs name AAR dependencies without <type>aar</type>, so Maven cannot walk
//    them.  Every aar artifact Maven resolved (the pom's roots, and AARs that jars bring, e.g.
//    Robolectric's androidx.test:monitor) is a root for our own walk: Maven's resolver collects
//    the graph without conflict resolution; we take the highest version of every group:artifact,
//    raised further by the version constraints Gradle writes into POMs as <dependencyManagement>,
//    and overridden by pins in the project's <dependencyManagement> (rounds repeat until stable).
//    Each artifact is fetched as .aar or .jar according to its POM's <packaging> and its classes
//    (classes.jar + libs/*.jar of an AAR) are unpacked into target/classes, or target/test-classes
//    for test-only ones.  Jars that Maven itself already put on the class path are skipped.
// 2. Resources.  The app's res and every library's res are copied to target/android-res,
//    filtered for the API-29 framework-res.apk that Debian's aapt links against, and linked
//    by aapt into target/resources.ap_ (Robolectric loads it) and an R.txt.
// 3. R classes.  From that R.txt we write R.java for the app package (final ids) and for every
//    library package (the symbols of its own R.txt), putting back into styleables the newer
//    android: attributes that had to be filtered out, then compile them into target/classes.

import groovy.transform.Field
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactResolutionException
import org.w3c.dom.Element
import org.w3c.dom.Node

import javax.tools.ToolProvider
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

@Field Map props = project.properties
@Field File target = new File(project.build.directory)
@Field File aarDir = new File(project.build.directory, 'aars')
@Field RepositorySystem repoSystem = session.container.lookup(RepositorySystem)
@Field DefaultRepositorySystemSession repoSession = new DefaultRepositorySystemSession(session.repositorySession)
@Field List repos = project.remoteProjectRepositories
@Field Map<String, List> constraintCache = [:]
@Field Set<String> fwPublic = [] as Set                 // "type/name" public in framework-res.apk
@Field Map<String, String> macros = [:]                  // aapt2 <macro>s of all res folders
@Field Set<String> plusIds = [] as Set                  // every @+id/x, declared up front for aapt
File mainClasses = new File(project.build.outputDirectory)
File testClasses = new File(project.build.testOutputDirectory)
long t0 = System.currentTimeMillis()
repoSession.dependencyGraphTransformer = null      // keep every version in the graph; we choose

static String ga(a) { "${a.groupId}:${a.artifactId}".toString() }
static boolean newer(String a, String b) { new ComparableVersion(a) > new ComparableVersion(b) }

File pomOf(art) {
    try {
        return repoSystem.resolveArtifact(repoSession, new ArtifactRequest(
                new DefaultArtifact(art.groupId, art.artifactId, '', 'pom', art.version), repos, null)).artifact.file
    } catch (ArtifactResolutionException e) {
        throw new IllegalStateException("${ga(art)}:${art.version} is not served (no POM): pin a version that is, " +
                "in the pom's <dependencyManagement> (target/android-graph-*.txt shows who asks for it)", e)
    }
}

@Field Map<String, Boolean> servedCache = [:]
boolean served(art) {
    String key = "${ga(art)}:${art.version}"
    if (!servedCache.containsKey(key)) {
        try { pomOf(art); servedCache[key] = true }
        catch (IllegalStateException e) { servedCache[key] = false; log.warn("android.groovy: ${key} is not served: left out") }
    }
    servedCache[key]
}

org.w3c.dom.Document parseXml(File f) {
    def dbf = DocumentBuilderFactory.newInstance()
    dbf.namespaceAware = true
    dbf.newDocumentBuilder().parse(f)
}

static List<Element> children(Node parent, String name = null) {
    def out = []
    for (Node c = parent?.firstChild; c != null; c = c.nextSibling)
        if (c.nodeType == Node.ELEMENT_NODE && (name == null || c.localName == name || c.nodeName == name)) out << (Element) c
    out
}

// Gradle writes its dependency constraints into the POM's <dependencyManagement>
List constraintsOf(art) {
    String key = "${ga(art)}:${art.version}"
    if (!constraintCache.containsKey(key)) {
        def doc = parseXml(pomOf(art))
        def dm = children(doc.documentElement, 'dependencyManagement')
        def list = []
        dm.each { d -> children(children(d, 'dependencies')[0], 'dependency').each { dep ->
            def f = { n -> children(dep, n)[0]?.textContent?.trim() }
            if (f('scope') != 'import' && f('version') && !f('version').contains('$'))
                list << [ga: "${f('groupId')}:${f('artifactId')}".toString(), version: f('version').replaceAll(/^\[(.*)\]$/, '$1')]
        } }
        constraintCache[key] = list
    }
    constraintCache[key]
}

String packagingOf(art) {
    def m = (pomOf(art).getText('UTF-8') =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/)
    m.find() ? m.group(1) : 'jar'
}

File fetch(art, String ext) {
    repoSystem.resolveArtifact(repoSession, new ArtifactRequest(
            new DefaultArtifact(art.groupId, art.artifactId, '', ext, art.version), repos, null)).artifact.file
}

// unzip classes (no manifests, signatures, module-info); service files are merged; `written`
// collects the entries (so the next build can remove them, and merging knows what is ours)
static void unpackClasses(File jar, File dest, Set<String> written) {
    new ZipFile(jar).withCloseable { zip ->
        zip.entries().each { e ->
            String n = e.name
            if (e.isDirectory() || n == 'module-info.class' || n.startsWith('META-INF/versions/')
                    || n ==~ /META-INF\/[^\/]+\.(SF|RSA|DSA|EC|MF)/) return
            File out = new File(dest, n)
            out.parentFile.mkdirs()
            boolean first = written.add(n)
            boolean merge = n.startsWith('META-INF/services/') && !first
            if (merge) {
                out.append('\n'); out.append(zip.getInputStream(e).bytes)
            } else {
                zip.getInputStream(e).withCloseable { ins -> Files.copy(ins, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
            }
        }
    }
}

// ================================================================== 1. dependencies
def mavenArtifacts = project.artifacts                  // what Maven resolved (test scope)
Map<String, String> mavenJars = mavenArtifacts.findAll { it.type != 'aar' }.collectEntries { [ga(it), it.version] }
Map<String, String> mavenMainJars = mavenArtifacts.findAll { it.type != 'aar' && it.scope != 'test' }.collectEntries { [ga(it), it.version] }
List mainRoots = mavenArtifacts.findAll { it.type == 'aar' && it.scope != 'test' } as List
List testRoots = mavenArtifacts.findAll { it.type == 'aar' && it.scope == 'test' } as List
Map<String, String> pins = (project.dependencyManagement?.dependencies ?: []).collectEntries { [ga(it), it.version] }

// returns [g:a -> artifact] in breadth-first order (dependents before dependencies)
def closure = { List roots, String label ->
    Map<String, String> forced = [:]
    for (int round = 1; round <= 12; round++) {
        def managed = []
        (forced + pins).each { k, v ->
            def (g, a) = k.split(':')
            ['jar', 'aar'].each { ext -> managed << new Dependency(new DefaultArtifact(g, a, '', ext, v), null) }
        }
        def deps = roots.collect { new Dependency(new DefaultArtifact(it.groupId, it.artifactId, '', 'aar',
                pins[ga(it)] ?: forced[ga(it)] ?: it.version), 'compile') }
        def root = repoSystem.collectDependencies(repoSession, new CollectRequest(deps, managed, repos)).root
        LinkedHashMap<String, Object> best = [:]
        def edges = []
        def queue = new ArrayDeque(root.children)
        def seen = [] as Set
        while (!queue.isEmpty()) {
            def n = queue.poll()
            def art = n.artifact
            String id = "${ga(art)}:${art.version}"
            // pre-AndroidX support libraries: AndroidX replaces them, but for the few that the pom names itself
            if ((art.groupId == 'com.android.support' || art.groupId.startsWith('android.arch.'))
                    && !roots.any { ga(it) == ga(art) }) continue
            if (!served(art)) continue                   // asked for by a POM, but not served here
            if (!seen.add(id)) continue
            n.children.each { edges << "${id} -> ${ga(it.artifact)}:${it.artifact.version}" }
            def cur = best[ga(art)]
            if (cur == null || newer(art.version, cur.version)) best[ga(art)] = art
            queue.addAll(n.children)
        }
        new File(target, "android-graph-${label}.txt").text = edges.join('\n') + '\n'
        Map<String, String> now = best.collectEntries { k, v -> [k, v.version] }
        best.values().each { art ->                      // Gradle constraints: raise, never add
            constraintsOf(art).each { c ->                // (a constraint on a KMP module also binds its -android part)
                [c.ga, c.ga + '-android'].each { k -> if (now.containsKey(k) && newer(c.version, now[k])) now[k] = c.version }
            }
        }
        pins.each { k, v -> if (now.containsKey(k)) now[k] = v }
        if (now == forced) {
            new File(target, "android-graph-${label}.txt").text = edges.join('\n') + '\n'
            log.info("android.groovy: ${label}: ${best.size()} artifacts after ${round} rounds")
            return best.collectEntries { k, v -> [k, new DefaultArtifact(v.groupId, v.artifactId, '', v.extension, now[k])] }
        }
        forced = now
    }
    throw new IllegalStateException('dependency versions did not settle after 12 rounds')
}

def libraries = []                                       // AARs of the main closure, in overlay order
def handle = { Map all, Set skip, File dest, String label ->
    def plan = []                                         // [key, art, kind]
    Map<String, String> onPath = label == 'test' ? mavenJars : mavenMainJars
    all.each { k, art ->
        if (k in skip) return
        if (onPath.containsKey(k)) {                     // Maven already has it on the class path
            if (newer(art.version, onPath[k]))
                log.warn("android.groovy: the AARs ask for ${k}:${art.version} but the pom gives ${onPath[k]}")
            plan << [k, art, 'maven']; return
        }
        String p = packagingOf(art)
        plan << [k, art, p == 'pom' ? 'pom only' : p == 'aar' ? 'aar' : 'jar']
    }
    String report = plan.collect { k, art, kind -> "${k}:${kind == 'maven' ? onPath[k] : art.version} (${kind})" }.join('\n') + '\n'
    File reportFile = new File(target, "android-deps-${label}.txt")
    File listFile = new File(target, "android-unpacked-${label}.txt")
    def previous = listFile.exists() ? listFile.readLines() : []
    boolean upToDate = reportFile.exists() && reportFile.text == report && previous &&
            previous.take(20).every { new File(dest, it).exists() }
    if (!upToDate) previous.each { new File(dest, it).delete() }   // what the last build unpacked
    Set<String> written = new LinkedHashSet<>()
    int aars = 0, jars = 0
    plan.each { k, art, kind ->
        if (kind == 'aar') {
            File dir = new File(aarDir, "${art.groupId}__${art.artifactId}__${art.version}")
            if (!new File(dir, '.done').exists()) {
                dir.deleteDir(); dir.mkdirs()
                new ZipFile(fetch(art, 'aar')).withCloseable { zip -> zip.entries().each { e ->
                    if (e.isDirectory()) return
                    File out = new File(dir, e.name); out.parentFile.mkdirs()
                    zip.getInputStream(e).withCloseable { ins -> Files.copy(ins, out.toPath()) }
                } }
                new File(dir, '.done').text = ''
            }
            if (!upToDate) {
                if (new File(dir, 'classes.jar').exists()) unpackClasses(new File(dir, 'classes.jar'), dest, written)
                new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { unpackClasses(it, dest, written) }
            }
            // the support libraries give only their classes: their resources clash with AndroidX's
            if (art.groupId != 'com.android.support') libraries << [art: art, dir: dir, test: label == 'test']
            aars++
        } else if (kind == 'jar') {
            if (!upToDate) unpackClasses(fetch(art, 'jar'), dest, written)
            jars++
        }
    }
    if (!upToDate) { listFile.text = written.join('\n') + '\n'; reportFile.text = report }
    log.info("android.groovy: ${label}: ${upToDate ? 'up to date' : 'unpacked'}: ${aars} AARs and ${jars} jars in ${dest}")
}

mainClasses.mkdirs(); testClasses.mkdirs()
def mainAll = closure(mainRoots, 'main')
handle(mainAll, [] as Set, mainClasses, 'main')
if (testRoots) handle(closure(mainRoots + testRoots, 'test'), mainAll.keySet(), testClasses, 'test')
log.info("android.groovy: dependencies took ${System.currentTimeMillis() - t0} ms")

// ================================================================== 2. resources
long t1 = System.currentTimeMillis()
File fwApk = new File(props['android.framework.res'])
String aapt = props['android.aapt'] ?: 'aapt'
File androidAll = mavenArtifacts.find { it.artifactId == 'android-all' }.file
File manifestFile = new File(props['android.manifest'])
if (!fwApk.isFile()) throw new IllegalStateException("${fwApk} missing: apt-get install aapt android-framework-res")
String appPkg = parseXml(manifestFile).documentElement.getAttribute('package')

// skip sections 2 and 3 when no input changed since the last build
def inputs = new StringBuilder("${fwApk}\n${new File(project.basedir, 'src/build/android.groovy').lastModified()}\n")
inputs << "${props['android.extra.r.packages']}\n"
libraries.findAll { !it.test }.each { inputs << it.dir.name << '\n' }
[manifestFile, new File(props['android.res']), new File(manifestFile.parentFile, 'assets')].each { f ->
    if (f.isFile()) inputs << "${f}:${f.length()}:${f.lastModified()}\n"
    else if (f.isDirectory()) f.eachFileRecurse(groovy.io.FileType.FILES) { inputs << "${it}:${it.length()}:${it.lastModified()}\n" }
}
File stamp = new File(target, 'android-res-inputs.txt')
if (stamp.exists() && stamp.text == inputs.toString() && new File(props['android.resource.apk']).exists()
        && new File(mainClasses, appPkg.replace('.', '/') + '/R.class').exists()) {
    log.info('android.groovy: resources up to date')
    return
}
stamp.delete()

// public resources of the framework aapt links against: "type/name"
int fwApi = 0
def dump = [aapt, 'dump', 'resources', fwApk.path].execute()
dump.consumeProcessErrorStream(new StringBuffer())
dump.inputStream.eachLine { line ->
    def m = line =~ /^\s+spec resource 0x[0-9a-f]+ android:([^:]+): flags=0x([0-9a-f]+)/
    if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L)) fwPublic << m.group(1)
}
dump.waitFor()
def badging = [aapt, 'dump', 'badging', fwApk.path].execute().text
fwApi = ((badging =~ /sdkVersion:'(\d+)'/).with { it.find() ? it.group(1) : '29' }) as int
log.info("android.groovy: ${fwApk.name}: API ${fwApi}, ${fwPublic.size()} public resources")

File resRoot = new File(target, 'android-res'); resRoot.deleteDir(); resRoot.mkdirs()
def filterLog = new StringBuilder()
Map<String, Set<String>> droppedStyleableAttrs = [:].withDefault { [] as Set }   // styleable -> android attrs

// android: references a value or attribute makes; null when all are known to the framework
String unknownRef(String s) {
    if (s == null) return null
    def m = s =~ /[@?]\*?android:(?:([a-z-]+)\/)?([A-Za-z0-9_.]+)/
    while (m.find()) {
        String type = m.group(1) ?: 'attr'
        if (!((type + '/' + m.group(2)) in fwPublic)) return "${type}/${m.group(2)}"
    }
    null
}

// macros (aapt2 only, aapt knows no <macro>): name -> value, from every values folder
def collectMacros = { File src ->
    src.eachDir { d ->
        if (!d.name.startsWith('values')) return
        d.eachFileMatch(~/.*\.xml/) { f ->
            if (!f.text.contains('<macro')) return
            children(parseXml(f).documentElement, 'macro').each { macros[it.getAttribute('name')] = it.textContent.trim() }
        }
    }
}

def copyFiltered = { File src, File dest, String name ->
    def expand = { String s ->
        for (int i = 0; i < 10 && s.contains('@macro/'); i++)
            s = s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all }
        s
    }
    src.eachDir { d ->
        def v = d.name =~ /-v(\d+)(?:$|-)/
        if (v.find() && (v.group(1) as int) > fwApi) { filterLog << "${name}: skipped ${d.name}\n"; return }
        File outDir = new File(dest, d.name); outDir.mkdirs()
        d.eachFile { f ->
            File out = new File(outDir, f.name)
            if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), out.toPath()); return }
            String text = f.getText('UTF-8')
            (text =~ /@\+id\/([A-Za-z0-9_.]+)/).each { plusIds << it[1] }
            if (!(text =~ /android:|@macro\/|<id\b|%<\/dimen>|%p<\/dimen>/).find()) { out.setText(text, 'UTF-8'); return }
            if (macros) text = expand(text)
            def doc = DocumentBuilderFactory.newInstance().with { namespaceAware = true; newDocumentBuilder() }
                    .parse(new ByteArrayInputStream(text.getBytes('UTF-8')))
            boolean changed = false
            def drop = { Node n, String why -> n.parentNode.removeChild(n); changed = true; filterLog << "${name}/${d.name}/${f.name}: ${why}\n" }
            if (d.name.startsWith('values')) {
                def root = doc.documentElement
                children(root, 'macro').each { drop(it, "macro ${it.getAttribute('name')}") }
                children(root, 'id').each { el ->                  // aapt2 shorthand <id name=".."/>
                    def item = doc.renameNode(el, null, 'item'); ((Element) item).setAttribute('type', 'id'); changed = true
                }
                children(root, 'dimen').findAll { it.textContent.trim() ==~ /.*%p?/ }.each { el ->   // <dimen>30%</dimen>
                    def item = (Element) doc.renameNode(el, null, 'item')
                    item.setAttribute('type', 'dimen'); item.setAttribute('format', 'fraction'); changed = true
                }
                children(root).each { el ->
                    if (el.localName == 'declare-styleable') {
                        children(el, 'attr').each { a ->
                            def an = a.getAttribute('name')
                            if (an.startsWith('android:') && !(('attr/' + an.substring(8)) in fwPublic)) {
                                droppedStyleableAttrs[el.getAttribute('name')] << an.substring(8)
                                drop(a, "styleable ${el.getAttribute('name')} attr ${an}")
                            } else if (an.startsWith('android:') && a.hasAttribute('format')) {
                                a.removeAttribute('format'); changed = true   // aapt: "already been defined"
                            }
                        }
                    } else if (el.localName == 'style') {
                        children(el, 'item').each { item ->
                            def iname = item.getAttribute('name')
                            String bad = (iname.startsWith('android:') && !(('attr/' + iname.substring(8)) in fwPublic)) ? ('attr/' + iname.substring(8)) : unknownRef(item.textContent)
                            if (bad) drop(item, "style ${el.getAttribute('name')} item ${iname} (${bad})")
                        }
                        String bad = unknownRef(el.getAttribute('parent'))
                        if (bad) drop(el, "style ${el.getAttribute('name')} (${bad})")
                    } else {
                        String bad = unknownRef(el.textContent)
                        if (bad) drop(el, "${el.localName} ${el.getAttribute('name')} (${bad})")
                    }
                }
            } else {
                // layouts, drawables, colors, ...: drop unknown android: attributes and references
                def walk
                walk = { Element e ->
                    def attrs = e.attributes
                    for (int i = attrs.length - 1; i >= 0; i--) {
                        def at = attrs.item(i)
                        boolean unknownAttr = at.namespaceURI == 'http://schemas.android.com/apk/res/android' &&
                                !(('attr/' + at.localName) in fwPublic)
                        String bad = unknownAttr ? ('attr/' + at.localName) : unknownRef(at.value)
                        if (bad) { e.removeAttributeNode(at); changed = true; filterLog << "${name}/${d.name}/${f.name}: ${e.tagName} @${at.name} (${bad})\n" }
                    }
                    children(e).each { walk(it) }
                }
                walk(doc.documentElement)
            }
            if (!changed) { out.setText(text, 'UTF-8'); return }
            def tf = TransformerFactory.newInstance().newTransformer()
            tf.setOutputProperty(OutputKeys.ENCODING, 'UTF-8')
            out.withOutputStream { os -> tf.transform(new DOMSource(doc), new StreamResult(os)) }
        }
    }
}

// overlay order: the app first, then libraries (dependents before dependencies)
def resDirs = []
File appRes = new File(props['android.res'])
def hasRes = { File res -> res.isDirectory() && res.listFiles().any { it.isDirectory() && it.list().length > 0 } }
libraries.findAll { !it.test && hasRes(new File(it.dir, 'res')) }.each { collectMacros(new File(it.dir, 'res')) }
if (appRes.isDirectory()) { collectMacros(appRes); File o = new File(resRoot, '0-app'); copyFiltered(appRes, o, 'app'); resDirs << o }
def libPackages = []                                   // [package, R.txt] of every library with symbols
libraries.findAll { !it.test }.eachWithIndex { lib, i ->
    File res = new File(lib.dir, 'res')
    if (hasRes(res)) {
        File o = new File(resRoot, "${i + 1}-${lib.art.artifactId}")
        copyFiltered(res, o, lib.art.artifactId); resDirs << o
    }
    File rtxt = new File(lib.dir, 'R.txt')
    def man = new File(lib.dir, 'AndroidManifest.xml')
    String pkg = man.exists() ? parseXml(man).documentElement.getAttribute('package') : null
    if (pkg && rtxt.exists() && rtxt.length() > 0) libPackages << [pkg: pkg, rtxt: rtxt]
}
// aapt resolves @id/x only after it has seen @+id/x (aapt2 allows forward references)
File idsDir = new File(resRoot, '00-ids/values'); idsDir.mkdirs()
new File(idsDir, 'ids.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        plusIds.sort().collect { "    <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n'
resDirs.add(0, idsDir.parentFile)
new File(target, 'android-res-filter.log').text = filterLog.toString()
log.info("android.groovy: ${resDirs.size()} res folders, filter log: target/android-res-filter.log (${filterLog.readLines().size()} lines)")

File symDir = new File(target, 'aapt-symbols'); symDir.deleteDir(); symDir.mkdirs()
File scratch = new File(target, 'aapt-r'); scratch.deleteDir(); scratch.mkdirs()
File apk = new File(props['android.resource.apk'])
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', props['android.manifest'], '-I', fwApk.path,
           '-J', scratch.path, '--output-text-symbols', symDir.path, '-F', apk.path]
resDirs.each { cmd += ['-S', it.path] }
File appAssets = new File(new File(props['android.manifest']).parentFile, 'assets')
([appAssets] + libraries.findAll { !it.test }.collect { new File(it.dir, 'assets') }).findAll { it.isDirectory() }.each { cmd += ['-A', it.path] }
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = cmd.execute()
def err = new StringBuffer(), out = new StringBuffer()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    log.error(out.toString().readLines().findAll { !it.startsWith('ResourceType') }.join('\n') + '\n' + err)
    throw new IllegalStateException("aapt failed (${proc.exitValue()}); command in target/aapt-command.txt")
}
if (err) new File(target, 'aapt-warnings.txt').text = err.toString()
log.info("android.groovy: aapt wrote ${apk} in ${System.currentTimeMillis() - t1} ms")

// ================================================================== 3. R classes
long t2 = System.currentTimeMillis()
// symbols: "type name" -> value ("0x7f..." or "{ ... }" or an index)
LinkedHashMap<String, String> sym = [:]
LinkedHashMap<String, String> symType = [:]
Map<String, Map<Integer, String>> styleableChildren = [:]   // styleable -> index -> child (R.txt lists them after the array)
String currentStyleable = null
new File(symDir, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (!m.matches()) return
    String k = "${m.group(2)} ${m.group(3)}".toString()
    sym[k] = m.group(4); symType[k] = m.group(1)
    if (m.group(1) == 'int[]' && m.group(2) == 'styleable') { currentStyleable = m.group(3); styleableChildren[currentStyleable] = [:] }
    else if (m.group(2) == 'styleable' && currentStyleable && m.group(3).startsWith(currentStyleable + '_'))
        styleableChildren[currentStyleable][m.group(4) as int] = m.group(3).substring(currentStyleable.length() + 1)
    else currentStyleable = null
}
// put back newer android: attributes into styleables (ids from android-all's android.R$attr)
if (droppedStyleableAttrs) {
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def rattr = cl.loadClass('android.R$attr')
    droppedStyleableAttrs.each { styleable, attrs ->
        String arrKey = "styleable ${styleable}"
        if (!sym.containsKey(arrKey)) return
        List<Long> ids = (sym[arrKey] =~ /0x[0-9a-f]+/).collect { Long.decode(it) }
        Map<Integer, String> byIndex = styleableChildren[styleable]
        def entries = (0..<ids.size()).collect { [id: ids[it], name: byIndex[it]] }
        attrs.each { a ->
            try { entries << [id: (rattr.getField(a).getInt(null) as long) & 0xffffffffL, name: "android_${a}".toString()] }
            catch (NoSuchFieldException ignored) { log.warn("android.groovy: android:${a} unknown to android-all too") }
        }
        entries.sort { it.id }
        sym[arrKey] = '{ ' + entries.collect { String.format('0x%08x', it.id) }.join(', ') + ' }'
        entries.eachWithIndex { e, i -> sym["styleable ${styleable}_${e.name}".toString()] = "${i}"; symType["styleable ${styleable}_${e.name}".toString()] = 'int' }
    }
}

File rSrc = new File(target, 'generated-sources/r'); rSrc.deleteDir()
def writeR = { String pkg, Collection<String> keys ->
    def byType = new TreeMap<String, List<String>>()
    int missing = 0
    keys.each { k ->
        if (!sym.containsKey(k)) { missing++; return }
        byType.computeIfAbsent(k.split(' ')[0]) { [] } << k
    }
    def sb = new StringBuilder("/* generated by src/build/android.groovy from aapt's R.txt */\npackage ${pkg};\n\npublic final class R {\n    private R() {}\n")
    byType.each { type, ks ->
        sb << "    public static final class ${type} {\n        private ${type}() {}\n"
        ks.each { k -> sb << "        public static final ${symType[k]} ${k.split(' ')[1]} = ${sym[k]};\n" }
        sb << "    }\n"
    }
    sb << "}\n"
    File f = new File(rSrc, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
    if (missing) filterLog << "R ${pkg}: ${missing} symbols of its R.txt are not in the app's table (filtered out)\n"
    f
}
def rFiles = [writeR(appPkg, sym.keySet())]
Set<String> done = [appPkg] as Set
// code bundled in the app's tree that imports an R of its own package gets the app's symbols there
(props['android.extra.r.packages'] ?: '').split(',')*.trim().findAll { it }.each { pkg ->
    if (done.add(pkg)) rFiles << writeR(pkg, sym.keySet())
}
libPackages.each { lp ->
    if (!done.add(lp.pkg)) return
    def keys = []
    lp.rtxt.eachLine { l -> def m = l =~ /^int(?:\[\])? (\w+) (\w+) /; if (m.find()) keys << "${m.group(1)} ${m.group(2)}".toString() }
    // styleables we extended: take the extra children too
    droppedStyleableAttrs.each { st, attrs -> if (keys.contains("styleable ${st}".toString())) attrs.each { keys << "styleable ${st}_android_${it}".toString() } }
    rFiles << writeR(lp.pkg, keys.unique())
}
new File(target, 'android-res-filter.log').text = filterLog.toString()

// compile them now, so kotlinc and javac see classes, not ~50 big sources
def javac = ToolProvider.systemJavaCompiler
def fm = javac.getStandardFileManager(null, null, null)
def ok = javac.getTask(null, fm, null, ['-d', mainClasses.path, '--release', '8', '-nowarn', '-encoding', 'UTF-8'], null,
        fm.getJavaFileObjectsFromFiles(rFiles)).call()
fm.close()
if (!ok) throw new IllegalStateException('compiling the R classes failed')
log.info("android.groovy: ${rFiles.size()} R classes compiled in ${System.currentTimeMillis() - t2} ms")
stamp.text = inputs.toString()
