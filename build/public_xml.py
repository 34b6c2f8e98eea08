#!/usr/bin/env python3
"""Build tool: writes values/public.xml pinning every resource that exists (aapt's R.txt of a first
run) to the id that the com.app.resources classes give it. Types that those classes don't name get
fixed type ids too (anim 0x04, style 0x0a, array 0x0b, any other from 0x11), so that no type lands on
an id the code gives to another. A style whose real name has dots shows in R.txt with underscores: only the project's own styles
(named as in res_dir) are pinned, which fixes the type. usage: public_xml.py ids.txt R.txt out.xml res_dir"""
import glob, sys
ids_file, rtxt, out, res_dir = sys.argv[1:5]
own_names = ''.join(open(f).read() for f in glob.glob(res_dir + '/values*/*.xml'))
given, given_types = {}, {}
for line in open(ids_file):
    rtype, name, value = line.split()
    given.setdefault((rtype, name), int(value))
    given_types[rtype] = int(value) >> 16 & 0xff
free_types = {'anim': 0x04, 'style': 0x0a, 'array': 0x0b}
existing = sorted(set(tuple(line.split()[1:3]) for line in open(rtxt)))
rows, next_entry = [], {}
for rtype, name in existing:
    if rtype == 'styleable':
        continue
    if (rtype, name) in given:
        value = given[(rtype, name)]
    elif rtype in given_types:
        continue
    elif rtype == 'style' and 'name="%s"' % name not in own_names:
        continue
    else:
        if rtype not in free_types:
            free_types[rtype] = max(max(given_types.values()), max(free_types.values())) + 1
        entry = next_entry.get(rtype, 0)
        next_entry[rtype] = entry + 1
        value = 0x7f000000 | free_types[rtype] << 16 | entry
    rows.append('    <public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, value))
    if rtype == 'id':  # ids that only library layouts create (@+id) count as defined only here
        rows.append('    <item type="id" name="%s"/>' % name)
open(out, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(rows) + '\n</resources>\n')
