#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every id that a first-commit R.java (under src/main/java)
gives to a resource that src/main/res defines. Run from the project root after adding resources."""
import re,glob,os,collections
ids={}
for f in glob.glob('src/main/java/**/R.java',recursive=True):
    t=re.sub(r'/\*.*?\*/','',open(f).read(),flags=re.S)
    for m in re.finditer(r'public static final class (\w+)\s*\{(.*?)\n\s*\}',t,re.S):
        if m.group(1)=='styleable': continue
        for mm in re.finditer(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;',m.group(2)):
            ids[(m.group(1),mm.group(1))]=int(mm.group(2),0)
defined=set(); layout_ids=set()
for d in glob.glob('src/main/res/*'):
    base=os.path.basename(d).split('-')[0]
    if base=='values':
        for f in glob.glob(d+'/*.xml'):
            if os.path.basename(f)=='public.xml': continue
            t=open(f,encoding='utf-8').read()
            for m in re.finditer(r'<(string|color|dimen|bool|integer|style|attr|array|string-array|integer-array|item|drawable|plurals|declare-styleable)\b([^>]*)>',t):
                tag,attrs=m.group(1),m.group(2)
                n=re.search(r'name="([^"]+)"',attrs)
                if not n: continue
                name=n.group(1).replace('.','_')
                if tag=='item':
                    ty=re.search(r'type="([^"]+)"',attrs)
                    if not ty: continue
                    tag=ty.group(1)
                tag={'string-array':'array','integer-array':'array'}.get(tag,tag)
                if tag=='declare-styleable':
                    for a in re.finditer(r'<attr\s+name="([^"]+)"',t[m.end():t.find('</declare-styleable>',m.end())]):
                        if not a.group(1).startswith('android:'): defined.add(('attr',a.group(1)))
                    continue
                defined.add((tag,name))
    else:
        for f in glob.glob(d+'/*'):
            defined.add((base,os.path.basename(f).split('.')[0]))
        if base=='layout' or base=='menu':
            for f in glob.glob(d+'/*.xml'):
                for m in re.finditer(r'@\+id/(\w+)',open(f,encoding='utf-8').read()):
                    layout_ids.add(m.group(1))
for f in glob.glob('src/main/res/values*/*.xml'):
    for m in re.finditer(r'@\+id/(\w+)',open(f,encoding='utf-8').read()): defined.add(('id',m.group(1)))
# aapt reads public.xml before the layouts: ids that only layouts declare are declared here too
declare=sorted(n for n in layout_ids if ('id',n) not in defined and ('id',n) in ids)
defined.update(('id',n) for n in layout_ids)
rows=sorted((v,t,n) for (t,n),v in ids.items() if (t,n) in defined)
os.makedirs('src/main/res/values',exist_ok=True)
with open('src/main/res/values/public.xml','w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- ids that the first-commit R classes give; written by tools/pin_public.py -->\n<resources>\n')
    for n in declare: o.write('    <item type="id" name="%s" />\n'%n)
    for v,t,n in rows: o.write('    <public type="%s" name="%s" id="0x%08x" />\n'%(t,n,v))
    o.write('</resources>\n')
print(len(rows),'pinned')
