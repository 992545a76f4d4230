#!/usr/bin/env python3
"""Finds the files of src/main/java that do not compile yet and writes them into the pom's
excludes list (between the BUILD-EXCLUDES comment and </excludes>), and into README.md (between
its EXCLUDED markers) with the first error that stops each.

Each pass compiles every file not yet excluded with javac and excludes the files that have
errors, until a pass compiles; files of stubs/ and the generated R classes must compile.
Usage: python3 tools/excludes.py [--dry] [--show PATH-PREFIX ...]
  --dry   write nothing; files of stubs/ that fail are excluded too, and reported
  --show  print every error met in the files under these prefixes (src/main/java/..., stubs/...)
SIYUE_BUILD_DIR (default target) is the build folder, so that several runs can go side by side.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
build = os.environ.get('SIYUE_BUILD_DIR', os.path.join(ROOT, 'target'))
dry = '--dry' in sys.argv
show = sys.argv[sys.argv.index('--show') + 1:] if '--show' in sys.argv else []
subprocess.run(['mvn', '-q', '-B', '-ntp', '-Dsiyue.build.dir=' + build, 'generate-sources',
                'dependency:build-classpath', '-Dmdep.outputFile=' + build + '/cp.txt',
                '-DincludeScope=compile'], check=True)
cp = build + '/classes:' + open(build + '/cp.txt').read().strip()

def sources(top):
    out = []
    for d, _, fs in os.walk(top):
        out += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    return sorted(out)

generated = sources(build + '/generated-sources/r')
stubs = sources('stubs')
project = sources('src/main/java') + (stubs if dry else [])
fixed = generated + ([] if dry else stubs)
excluded, why, shown = set(), {}, []
while True:
    files = [f for f in project if f not in excluded]
    with open(build + '/javac-files.txt', 'w') as fh:
        fh.write('\n'.join(fixed + files))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '-proc:none', '-d', build + '/excludes-check', '-cp', cp,
                        '@' + build + '/javac-files.txt'], capture_output=True, text=True)
    bad, cur, fresh, keep = set(), None, None, False
    for line in r.stderr.splitlines():
        m = re.match(r'(\S+\.java):\d+: error: (.*)', line)
        if m:
            cur = m.group(1)
            bad.add(cur)
            fresh = cur if cur not in why else None
            if fresh:
                why[cur] = m.group(2)
            keep = any(cur.startswith(p) for p in show)
        elif cur:
            m = re.match(r'\s+symbol:\s+(.*)', line)
            if m and cur == fresh:
                why[cur] += ' ' + ' '.join(m.group(1).split())
                fresh = None
        if keep and not re.match(r'\d+ errors?$', line):
            shown.append(line)
    if r.returncode == 0:
        break
    if not bad or any(not f.startswith(('src/main/java/', 'stubs/')) for f in bad) \
            or (not dry and any(f.startswith('stubs/') for f in bad)):
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('stubs/ or generated sources do not compile')
    excluded |= bad
    print(f'pass: {len(bad)} more files excluded, {len(excluded)} in all', flush=True)

if shown:
    print('\n'.join(shown))
n = len([f for f in project if f.startswith('src/')])
print(f'{n - len([f for f in excluded if f.startswith("src/")])} of {n} files of src/main/java compile')
if dry:
    for f in sorted(x for x in excluded if x.startswith('stubs/')):
        print(f'stub does not compile: {f}: {why.get(f, "needs another excluded file")}')
    sys.exit(0)

pom = open('pom.xml').read()
start = pom.index('-->', pom.index('BUILD-EXCLUDES')) + 3
end = pom.index('</excludes>', start)
lines = ''.join(f'\n            <exclude>{f[len("src/main/java/"):]}</exclude>' for f in sorted(excluded))
open('pom.xml', 'w').write(pom[:start] + lines + '\n          ' + pom[end:])
readme = open('README.md').read()
start = readme.index('\n', readme.index('<!-- EXCLUDED -->')) + 1
end = readme.index('<!-- /EXCLUDED -->')
lines = ''.join(f'- `{f[len("src/main/java/"):]}`: {why.get(f, "needs another excluded file")}\n'
                for f in sorted(excluded))
open('README.md', 'w').write(readme[:start] + lines + readme[end:])
