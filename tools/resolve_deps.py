#!/usr/bin/env python3
"""Flattens the dependency closure of the app's libraries into explicit pom entries.

Maven 3.8 can't resolve androidx graphs (AAR dependencies named without their
type, conflicting exact-version ranges), so the closure is computed here once,
highest version winning, compile and runtime scopes, optional ones skipped, each
artifact's type taken from its own POM's packaging. Rerun when versions change:
  python3 tools/resolve_deps.py   (then paste its output into pom.xml)
"""
import re, sys, urllib.request, xml.etree.ElementTree as ET, functools, os, json

CENTRAL = 'https://repo.maven.apache.org/maven2'
NS = '{http://maven.apache.org/POM/4.0.0}'
CACHE = os.path.expanduser('~/.cache/resolve_deps')

def roots(name):
    return [l.split()[0] for l in open(os.path.join(os.path.dirname(__file__), name))
            if l.strip() and not l.startswith('#')]


@functools.lru_cache(None)
def pom(g, a, v):
    os.makedirs(CACHE, exist_ok=True)
    f = os.path.join(CACHE, '%s_%s_%s.pom' % (g, a, v))
    if not os.path.exists(f):
        url = '%s/%s/%s/%s/%s-%s.pom' % (CENTRAL, g.replace('.', '/'), a, v, a, v)
        data = urllib.request.urlopen(url).read()
        open(f, 'wb').write(data)
    root = ET.parse(f).getroot()
    for el in root.iter():
        if el.tag.startswith(NS):
            el.tag = el.tag[len(NS):]
    return root


def txt(el, name, default=None):
    c = el.find(name)
    return c.text.strip() if c is not None and c.text else default


@functools.lru_cache(None)
def model(g, a, v):
    """Properties, managed versions and packaging of a POM with its parents."""
    r = pom(g, a, v)
    props, managed = {}, {}
    par = r.find('parent')
    if par is not None:
        pp, pm, _ = model(txt(par, 'groupId'), txt(par, 'artifactId'), txt(par, 'version'))
        props.update(pp)
        managed.update(pm)
    props['project.version'] = v
    props['project.groupId'] = g
    pr = r.find('properties')
    if pr is not None:
        for p in pr:
            props[p.tag] = (p.text or '').strip()
    dm = r.find('dependencyManagement/dependencies')
    if dm is not None:
        for d in dm.findall('dependency'):
            dg, da, dv = (sub(txt(d, k, ''), props) for k in ('groupId', 'artifactId', 'version'))
            if txt(d, 'scope') == 'import':
                managed.update(model(dg, da, clean(dv))[1])
            else:
                managed.setdefault((dg, da), clean(dv))
    return props, managed, txt(r, 'packaging', 'jar')


def sub(s, props):
    for _ in range(5):
        s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    return s


def clean(v):
    v = v.strip()
    if v.startswith('[') or v.startswith('('):
        v = v.strip('[]()').split(',')[0].strip() or v.strip('[]()').split(',')[-1].strip()
    return v


def key(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]


def deps(g, a, v):
    props, managed, _ = model(g, a, v)
    r = pom(g, a, v)
    out = []
    ds = r.find('dependencies')
    for d in (ds.findall('dependency') if ds is not None else []):
        if txt(d, 'optional') == 'true' or txt(d, 'scope', 'compile') not in ('compile', 'runtime'):
            continue
        dg, da = sub(txt(d, 'groupId'), props), sub(txt(d, 'artifactId'), props)
        dv = txt(d, 'version')
        dv = clean(sub(dv, props)) if dv else managed.get((dg, da))
        if dv:
            out.append((dg, da, dv))
    return out


def closure(rts):
    best = {}
    for r in rts:
        g, a, v = r.split(':')[:3]
        best[(g, a)] = v
    while True:
        seen, todo, changed = set(), [tuple(r.split(':')[:2]) for r in rts], False
        while todo:
            ga = todo.pop()
            if ga in seen:
                continue
            seen.add(ga)
            for dg, da, dv in deps(ga[0], ga[1], best[ga]):
                if (dg, da) not in best or key(dv) > key(best[(dg, da)]):
                    if (dg, da) in best:
                        changed = True
                    best[(dg, da)] = dv
                todo.append((dg, da))
        if not changed:
            return {ga: best[ga] for ga in seen}


def main():
    main_set = closure(roots('roots.txt'))
    everything = closure(roots('roots.txt') + roots('test-roots.txt'))
    for g, a in sorted(everything, key=lambda ga: ((ga not in main_set), ga)):
        v = everything[(g, a)]
        t = 'aar' if model(g, a, v)[2] == 'aar' else 'jar'
        scope = '' if (g, a) in main_set else '<scope>test</scope>'
        print('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
              '<type>%s</type>%s<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
              '</exclusion></exclusions></dependency>' % (g, a, v, t, scope))


main()
