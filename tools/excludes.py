#!/usr/bin/env python3
"""Finds the files of src/main/java that do not compile yet and writes them into the pom's
excludes list (between the BUILD-EXCLUDES comment and </excludes>), and into README.md (between
its EXCLUDED markers) with the first error that stops each.

Each pass compiles every file not yet excluded with javac and excludes the files that have
errors, until a pass compiles; files of stubs/ and the generated R classes must always compile.
Usage: python3 tools/excludes.py [--list]   (--list: print the remaining errors of the first pass)
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
subprocess.run(['mvn', '-q', '-B', '-ntp', 'generate-sources', 'dependency:build-classpath',
                '-Dmdep.outputFile=target/cp.txt', '-DincludeScope=compile'], check=True)
cp = 'target/classes:' + open('target/cp.txt').read().strip()

def sources(top):
    out = []
    for d, _, fs in os.walk(top):
        out += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    return sorted(out)

fixed = sources('stubs') + sources('target/generated-sources/r')
project = sources('src/main/java')
excluded = set()
why = {}
fresh = None
first = True
while True:
    files = [f for f in project if f not in excluded]
    with open('target/javac-files.txt', 'w') as fh:
        fh.write('\n'.join(fixed + files))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '-proc:none', '-d', 'target/excludes-check', '-cp', cp,
                        '@target/javac-files.txt'], capture_output=True, text=True)
    if first and '--list' in sys.argv:
        print(r.stderr)
    first = False
    bad, cur = set(), None
    for line in r.stderr.splitlines():
        m = re.match(r'(\S+\.java):\d+: error: (.*)', line)
        if m:
            cur = m.group(1)
            bad.add(cur)
            if cur not in why:
                why[cur] = m.group(2)
                fresh = cur
            else:
                fresh = None
            continue
        m = re.match(r'\s+symbol:\s+(.*)', line)
        if m and cur and cur == fresh:
            why[cur] += ' ' + ' '.join(m.group(1).split())
            fresh = None
    if r.returncode == 0:
        break
    broken_fixed = [f for f in bad if not f.startswith('src/main/java/')]
    if broken_fixed or not bad:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('stubs/ or generated sources do not compile')
    excluded |= bad
    print(f'pass: {len(bad)} more files excluded, {len(excluded)} in all', flush=True)

pom = open('pom.xml').read()
start = pom.index('-->', pom.index('BUILD-EXCLUDES')) + 3
end = pom.index('</excludes>', start)
lines = ''.join(f'\n            <exclude>{f[len("src/main/java/"):]}</exclude>' for f in sorted(excluded))
pom = pom[:start] + lines + '\n          ' + pom[end:]
open('pom.xml', 'w').write(pom)
readme = open('README.md').read()
start = readme.index('\n', readme.index('<!-- EXCLUDED -->')) + 1
end = readme.index('<!-- /EXCLUDED -->')
lines = ''.join(f'- `{f[len("src/main/java/"):]}`: {why.get(f, "needs another excluded file")}\n'
                for f in sorted(excluded))
open('README.md', 'w').write(readme[:start] + lines + readme[end:])
print(f'{len(project) - len(excluded)} of {len(project)} files compile; {len(excluded)} excluded')
