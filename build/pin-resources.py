# Pins every resource under src/main/res to its value in the committed R.java: writes res/values/public.xml
# and res/values/ids.xml (the ids the layouts declare). Run from the project root after adding resources.
# A resource that R.java does not name (one only layouts use) gets the next id after R.java's last of its type.
import re, os, glob, xml.etree.ElementTree as ET
RES="src/main/res"
RJ="src/main/java/com/cyvario/skm/R.java"
R={}; cur=None
for line in open(RJ):
    m=re.search(r'class (\w+) \{',line)
    if m: cur=m.group(1); continue
    m=re.search(r'int (\w+) = (\d+);',line)
    if m: R[(cur,m.group(1))]=int(m.group(2))
A="{http://schemas.android.com/apk/res/android}"
res=set(); ids=set(); missing=[]
for d in sorted(os.listdir(RES)):
    t=d.split('-')[0]
    for f in sorted(glob.glob(f"{RES}/{d}/*")):
        name=os.path.basename(f).split('.')[0]
        if t!='values':
            res.add((t,name))
        if f.endswith('.xml'):
            txt=open(f).read()
            for m in re.finditer(r'@\+id/(\w+)',txt): ids.add(m.group(1))
            if t=='values' and not name in('public','ids'):
                root=ET.parse(f).getroot()
                for e in root:
                    typ=e.tag if e.tag!='item' else e.get('type')
                    res.add((typ,e.get('name')))
for i in ids: res.add(('id',i))
out=[]
for typ,name in sorted(res):
    key=name.replace('.','_')
    v=R.get((typ,key))
    if v is None:
        # Shown by layouts only, so R.java has no name for it: an id past R.java's last of its type.
        v=max(x for (t,_),x in R.items() if t==typ)+1+len([m for m in missing if m[0]==typ]); missing.append((typ,name))
    if typ=='anim': v=(v & 0xff00ffff) | 0x00020000
    out.append(f'    <public type="{typ}" name="{name}" id="0x{v:08x}"/>')
open(f"{RES}/values/public.xml","w").write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+"\n".join(out)+"\n</resources>\n")
open(f"{RES}/values/ids.xml","w").write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+"\n".join(f'    <item type="id" name="{i}"/>' for i in sorted(ids))+"\n</resources>\n")
print("layout-only:",missing); print(len(out),"public entries,",len(ids),"ids")
